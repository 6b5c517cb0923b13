package rennora.tasks;

import java.time.Duration;
import java.time.Instant;

// Time since the plug-in's tasks started, as the overlay shows it
public class ElapsedTimer
{
	private final Instant start = Instant.now();

	public String toElapsedString()
	{
		long seconds = Duration.between(start, Instant.now()).getSeconds();
		return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}
}
