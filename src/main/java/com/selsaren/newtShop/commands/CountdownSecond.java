package com.selsaren.newtShop.commands;

/**
 * Interface that takes a time value dedicated for a countdown
 *
 * @param <T> the type of the input to the operation
 */
public interface CountdownSecond<T>
{

    /**
     * Performs this operation on the given time.
     *
     * @param time the input time
     */
    void accept(T time);
}
