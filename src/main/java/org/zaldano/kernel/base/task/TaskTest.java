package org.zaldano.kernel.base.task;

import java.util.concurrent.atomic.AtomicInteger;

import org.zaldano.kernel.base.Result;

/**
 * Counts from 0 to 100 at one step per second, so it runs about 101 seconds unless cancelled or
 * interrupted.
 */
public class TaskTest extends TaskBase<String> {

	private int inicio = 0;
	private int fin = 100;
	
	private int actual;
	
	private String nombre;
	
	/**
	 * Static atomic counter that gives each instance a distinct suffix in its id.
	 */
	private static AtomicInteger numHilo = new AtomicInteger();
	
	public TaskTest(String nombre) {
		this.nombre = nombre + " NumHilo:" + numHilo.getAndIncrement();
		this.removeWhenFinish = true;
	}
	
	@Override
	public Result<String> exec() {
		for(int i = inicio; i <= fin;  i++) {
			actual = i;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Keeps the interrupt for the pool thread and stops counting.
				Thread.currentThread().interrupt();
				break;
			}
			// Checked after each sleep, so a cancel takes effect within about a second.
			if(pleaseStop) {
				break;
			}
		}
				
		result.setData("Acabado!!!");
		
		return result;
	}

	@Override
	public String getId() {
		// The id also keys ServicioTareas.ticketsPorId, so equal ids overwrite each other.
		return "Task Contador " + nombre + " desde " + inicio + " hasta " + fin;
	}

	@Override
	public String getInfo() {
		return "Actualmente Ejecutando " + actual;
	}

}
