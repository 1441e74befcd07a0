/*
 * Shared base for tasks. It keeps the Result, and its cancel only sets the volatile pleaseStop
 * flag, which a subclass's exec must poll in order to stop.
 */
package org.zaldano.kernel.base.task;

import org.zaldano.kernel.base.Result;

public abstract class TaskBase<TIPO_RES> implements ITask<TIPO_RES>{
	
	protected Result<TIPO_RES> result = new Result<>();
	
	protected volatile boolean pleaseStop = false;

	protected boolean removeWhenFinish = true;
	
	@Override
	public void cancel() {
		pleaseStop = true;
	}

	@Override
	public Result<TIPO_RES> getResult() {
		return result;
	}

	@Override
	public boolean isRemoveWhenFinish() {
		return removeWhenFinish;
	}

}
