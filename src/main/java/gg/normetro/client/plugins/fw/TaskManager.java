/*
 * Runs a fixed set of TaskDesc-annotated tasks once per game tick. The constructor copies the
 * given list and sorts it by priority. Each pass either stops at the first task still sleeping or
 * runs the tasks in order. It records the last task that acted, which getCurrentTask reports by
 * name.
 */
package gg.normetro.client.plugins.fw;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class TaskManager
{
	// Highest priority first; tasks of equal priority keep their order
	final List<Task> tasks;
	private Task currentTask;

	public TaskManager(List<Task> tasks)
	{
		this.tasks = new ArrayList<>(tasks);
		this.tasks.sort(Comparator.comparingInt((Task task) -> describe(task).priority()).reversed());
	}

	// One pass, once per game tick
	public void runTasks()
	{
		// The first sleeping task ends the whole pass. Tasks after it are not checked, so their
		// own sleeps use up no tick on that pass.
		for (Task task : tasks)
		{
			if (task.sleeping())
			{
				return;
			}
		}

		for (Task task : tasks)
		{
			if (task.run())
			{
				currentTask = task;
				// A non-blocking task that acts lets lower tasks run, and any later task that acts
				// replaces it as current.
				if (describe(task).blocking())
				{
					return;
				}
			}
		}
	}

	public String getCurrentTask()
	{
		return currentTask == null ? null : describe(currentTask).name();
	}

	/**
	 * Every task class needs the annotation; without it getAnnotation returns null and the sort or
	 * blocking check throws.
	 */
	private static TaskDesc describe(Task task)
	{
		return task.getClass().getAnnotation(TaskDesc.class);
	}
}
