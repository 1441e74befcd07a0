/*
 * Unit of work run by ServicioTareas: exec produces the Result, alongside id, info, cancel and a
 * removal flag.
 */
package org.zaldano.kernel.base.task;

import org.zaldano.kernel.base.Result;

public interface ITask<TIPO_RES> {
	public Result<TIPO_RES> exec();
	
	public Result<TIPO_RES> getResult();
	
	public String getId();
	
	public String getInfo();
	
	public void cancel();
	
	public boolean isRemoveWhenFinish();
}
