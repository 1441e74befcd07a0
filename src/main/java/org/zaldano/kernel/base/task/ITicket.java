/*
 * Handle on a submitted task: its status, a blocking join and result, cancel, and a queue position
 * that can be read or changed.
 */
package org.zaldano.kernel.base.task;

import org.zaldano.kernel.base.Result;

public interface ITicket<TIPO_RES> {
	public Result<TIPO_RES> getResult();
	
	public StatusTask getStatus();

	public void join() throws InterruptedException;
	
	public void cancel();
	
	public String getId();
	
	public String getInfo();
	
	public int getPos();
	
	public void setPos(int pos);
	
}
