/*
 * Wraps a task queued in ServicioTareas together with its status and queue position. The worker
 * thread sets EJECUTANDO through inicio and FINALIZADO through finalizado. finalizado also calls
 * notifyAll on this ticket's monitor, waking callers blocked in join.
 */
package org.zaldano.kernel.base.task;

import com.sine95.tweetsrv.errores.ErrorGeneral;

import org.zaldano.kernel.base.Result;

public class Ticket <TIPO_RES> implements ITicket<TIPO_RES>, Comparable<ITicket>{

	private StatusTask status = StatusTask.ENCOLADO;
	private ITask<TIPO_RES> task;
	private ServicioTareas servicioTareas;
	private int pos;
	
	public Ticket(ITask<TIPO_RES> task, ServicioTareas servicioTareas) {
		super();
		this.task = task;
		this.servicioTareas = servicioTareas;
	}

	/**
	 * Blocks until the ticket is finished. If the wait is interrupted, the error is added to the
	 * task's result, and that result is still returned.
	 */
	public Result<TIPO_RES> getResult() {
		if(getStatus() != StatusTask.FINALIZADO) {
			try {
				join();
			} catch (InterruptedException e) {
				task.getResult().addError(new ErrorGeneral(e));
			}
		}
		return task.getResult();
	}

	@Override
	public StatusTask getStatus() {
		return status;
	}

	public void setStatus(StatusTask status) {
		this.status = status;
	}

	@Override
	public synchronized void join() throws InterruptedException {
		while(getStatus() != StatusTask.FINALIZADO) {
			wait();
		}
	}
	
	public void inicio() {
		status = StatusTask.EJECUTANDO;
	}
	
	public synchronized void finalizado() {
		status = StatusTask.FINALIZADO;
		notifyAll();
	}

	public void cancel() {
		task.cancel();
		servicioTareas.cancel(this);
	}

	public ITask<TIPO_RES> getTask() {
		return task;
	}

	@Override
	public String getId() {
		return task.getId();
	}

	@Override
	public String getInfo() {
		return task.getInfo();
	}

	@Override
	public int getPos() {
		return pos;
	}

	@Override
	public void setPos(int pos) {
		this.pos = pos;
		servicioTareas.reorderTicket(this);
	}
	
	/**
	 * Sets pos without touching the queue; addJob uses it before the ticket is inserted.
	 */
	public void setPosicion(int pos) {
		this.pos = pos;
	}
	
	@Override
	public int compareTo(ITicket o) {
		// A smaller pos sorts first, so a ticket with pos 0 is polled before one with pos 3.
		return this.pos - o.getPos();
	}
	
}
