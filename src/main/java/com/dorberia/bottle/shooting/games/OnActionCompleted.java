package com.dorberia.bottle.shooting.games;

/**
 * A Runnable under its own name with no methods of its own, so implementers supply only run.
 */
public interface OnActionCompleted extends Runnable{
}
