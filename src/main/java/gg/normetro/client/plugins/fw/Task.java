package gg.normetro.client.plugins.fw;

import java.util.function.BooleanSupplier;

public abstract class Task
{
	private int sleepTicks;
	private BooleanSupplier sleepCondition;

	// Runs once per game tick; true when the task acted
	public abstract boolean run();

	// Skips the next game ticks of the TaskManager
	protected void sleep(int ticks)
	{
		sleepWhile(ticks, () -> true);
	}

	// Skips up to that many game ticks, while the condition holds
	protected void sleepWhile(int ticks, BooleanSupplier condition)
	{
		sleepTicks = ticks;
		sleepCondition = condition;
	}

	// Uses up one tick of the sleep, if it still holds
	boolean sleeping()
	{
		if (sleepTicks > 0 && sleepCondition.getAsBoolean())
		{
			sleepTicks--;
			return true;
		}
		sleepTicks = 0;
		return false;
	}
}
