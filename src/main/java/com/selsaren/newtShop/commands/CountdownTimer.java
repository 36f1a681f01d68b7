package com.selsaren.newtShop.commands;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Runs once a second: beforeTimer on the first run, everySecond on every run, and afterTimer on
 * the run after the given seconds have passed, which also cancels the timer.
 */
public class CountdownTimer implements Runnable {

  private JavaPlugin plugin;
  private int seconds;
  private int secondsLeft;
  private Runnable beforeTimer;
  private Runnable afterTimer;
  private CountdownSecond<CountdownTimer> everySecond;
  private int taskId;

  public CountdownTimer(
      JavaPlugin plugin,
      int seconds,
      Runnable beforeTimer,
      Runnable afterTimer,
      CountdownSecond<CountdownTimer> everySecond) {
    this.plugin = plugin;
    this.seconds = seconds;
    this.secondsLeft = seconds;
    this.beforeTimer = beforeTimer;
    this.afterTimer = afterTimer;
    this.everySecond = everySecond;
  }

  @Override
  public void run() {
    // beforeTimer runs ahead of the first everySecond, so the player is already pending when it
    // is checked.
    if (secondsLeft == seconds) {
      beforeTimer.run();
    }
    everySecond.accept(this);
    if (secondsLeft <= 0) {
      afterTimer.run();
      cancel();
    }
    secondsLeft--;
  }

  public void scheduleTimer() {
    // Starts at once and repeats every 20 ticks, one second.
    taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, this, 0L, 20L);
  }

  public void cancel() {
    Bukkit.getScheduler().cancelTask(taskId);
  }
}
