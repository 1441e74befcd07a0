/*
 * Runs ITask jobs on pools of worker threads, one pool per ColaHilos value. getInstance creates
 * each pool lazily and keeps it in a static map. addJob wraps a task in a Ticket, stamps it with a
 * rising position, and stores it both in a priority queue ordered by that position and in a map
 * keyed by id. Each Hilo thread polls the queue, runs the task and marks the ticket finished.
 * Callers follow the work through the returned ticket.
 */
package org.zaldano.kernel.base.task;

import com.sine95.tweetsrv.enums.ColaHilos;
import com.sine95.tweetsrv.enums.TareasPeriodicas;
import com.sine95.tweetsrv.errores.ErrorGeneral;
import com.sine95.tweetsrv.errores.ErrorTareaCancelada;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Servicio que gestiona un pool de hilos para ejecutar tickets.
 *
 */
public class ServicioTareas {
	
	/**
	 * Thread count for every pool except TAREAS_PERIODICAS, which gets one thread per
	 * TareasPeriodicas value.
	 */
	private static final int NUM_HILOS = 5;
	/**
	 * This is only the initial capacity; a PriorityBlockingQueue grows past it, so it does not cap
	 * the queue.
	 */
	private static final int TAM_COLA = 10000;
	
	private static Map<ColaHilos, ServicioTareas> instancias = new HashMap<>();
	
	/**
	 * Ordered by Ticket.compareTo, so the lowest pos is polled first. Because positions come from
	 * pos, this is arrival order unless setPos changes it.
	 */
	private BlockingQueue<Ticket> colaHilos = new PriorityBlockingQueue<Ticket>(TAM_COLA);
	private List<Hilo> hilos = new ArrayList<>();
	private int numHilo = -1;
	/**
	 * Starts at -1 so that incrementAndGet gives the first ticket position 0.
	 */
	private AtomicInteger pos = new AtomicInteger(-1);
	/**
	 * Holds tickets by task id, including running and finished ones until they are removed. A
	 * later task with the same id replaces the earlier entry.
	 */
	private Map<String, Ticket> ticketsPorId = new ConcurrentHashMap<>();
	//Nombre del pool de los hilos.
	private ColaHilos cola;

	/**
	 * Obtiene la instancia del pool de hilos por defecto.
	 */
	public static synchronized ServicioTareas getInstance() {
		return getInstance(ColaHilos.DEFECTO);
	}
	
	public static synchronized ServicioTareas getInstance(ColaHilos cola) {
		ServicioTareas instancia = instancias.get(cola);
		if(instancia == null) {
			instancia = new ServicioTareas(cola);
			instancias.put(cola, instancia);
		}
		return instancia;
	}
	
	/**
	 * Inicializa los hilos
	 */
	private ServicioTareas(ColaHilos cola) {
		this.cola = cola;
		//La cola de tareas periodicas tiene un hilo por cada tarea periodica.
		if(cola == ColaHilos.TAREAS_PERIODICAS) {
			addNewHilos(TareasPeriodicas.values().length);
		} else {
			addNewHilos(NUM_HILOS);
		}
	}
	
	/**
	 * Creates all the new threads and starts them before appending them to hilos. Thread numbers
	 * keep rising across calls.
	 */
	public void addNewHilos(int numHilos) {
		List<Hilo> hilosNuevos = new ArrayList<>();
		for(int i = 0; i < numHilos; i++) {
			hilosNuevos.add(new Hilo("Cola:" + cola + " Hilo " + (++numHilo)));
		}
		for(Hilo hilo: hilosNuevos) {
			hilo.start();
		}
		hilos.addAll(hilosNuevos);
	}
	
	/**
	 * Refuses negative counts and any count that would leave no thread; with 5 threads, 4 leaves
	 * 1, but 5 returns false. Threads are taken from the front of the list and only flagged, so
	 * each one finishes its current ticket or sleep before run returns.
	 */
	public boolean removeHilos(int numHilos) {
		if(numHilos < 0 || hilos.size()-numHilos < 1) {
			return false;
		}
		for(int i = 0; i < numHilos; i++) {
			Hilo hilo = hilos.get(0);
			hilo.setStop();
			hilos.remove(hilo);
		}
		return true;
	}
	
	/**
	 * Agrega un ticket que se encola para que se ejecute cuando haya un hilo libre.
	 * @param task
	 * @return ticket para realizar operaciones sobre la tarea.
	 */
	public <TIPO_RES> ITicket<TIPO_RES> addJob(ITask<TIPO_RES> task) {
		Ticket<TIPO_RES> ticket = new Ticket<TIPO_RES>(task, this);
		// The position is set before add because the priority queue places an element when it is
		// inserted; later changes go through setPos, which re-inserts the ticket.
		ticket.setPosicion(pos.incrementAndGet());
		colaHilos.add(ticket);
		ticketsPorId.put(ticket.getId(), ticket);
		return ticket;
	}
	
	public ITicket getTicketPorId(String id) {
		return ticketsPorId.get(id);
	}
	
	public List<ITicket> getAllTickets() {
		List<ITicket> res = new ArrayList<>();
		
		res.addAll(getTicketsInQueue());
		res.addAll(getExecutingTickets());
		
		return res;
	}
	
	public List<ITicket> getExecutingTickets() {
		List<ITicket> res = new ArrayList<>();
		for(Hilo hilo: hilos) {
			if(hilo.getTicketActual() != null) {
				res.add(hilo.getTicketActual());
			}
		}
		return res;
	}
	
	public List<ITicket> getTicketsInQueue() {
		List<ITicket> res = new ArrayList<>();
		
		for(Object obj : colaHilos.toArray()) {
			res.add((Ticket) obj);
		}
		
		return res;
	}
	
	public boolean isColaVacia() {
		Object[] array = colaHilos.toArray();
		if(array == null || array.length == 0) {
			return true;
		}
		return false;
	}
	
	public boolean isProcesosVacios() {
		if(getExecutingTickets().size() == 0) {
			return true;
		}
		return false;
	}
	
	public boolean isAllVacio() {
		if(isColaVacia() && isProcesosVacios()) {
			return true;
		}
		return false;
	}
	
	public int getNumHilosActivos() {
		return hilos.size();
	}
	
	public void cancel(Ticket ticket) {
		switch(ticket.getStatus()) {
		// A queued ticket is taken out of the queue and then falls through to EJECUTANDO, so it is
		// also finalized and gets the cancel error.
		case ENCOLADO:
			colaHilos.remove(ticket);
		case EJECUTANDO:
			//Compruebo despues del finalizado para liberar bloqueo.
			ticket.finalizado();
			ticket.getResult().addError(new ErrorTareaCancelada());
			break;
		case FINALIZADO:
			// A ticket that has already finished is only dropped from the id map.
			ticketsPorId.remove(ticket.getId());
			break;
		}
		// Tasks marked for removal when done are also dropped from the map after a cancel in any
		// state.
		if(ticket.getTask().isRemoveWhenFinish()) {
			ticketsPorId.remove(ticket.getId());
		}
	}
	
	/**
	 * Removing and re-adding makes the priority queue place the ticket by its new pos.
	 */
	public void reorderTicket(Ticket ticket) {
		colaHilos.remove(ticket);
		colaHilos.add(ticket);
	}
	
	/**
	 * Flags every thread, waits five seconds so idle threads can see the flag after their 300 ms
	 * sleep, then interrupts the rest to wake sleeps or tasks that react to interrupts.
	 */
	public void shutdown() {
		for(Hilo hilo: hilos) {
			hilo.setStop();
		}
		
		try {
			Thread.sleep(5*1000);
		} catch (InterruptedException e) {
		}
		
		for(Hilo hilo: hilos) {
			hilo.interrupt();
		}
	}
	
	/**
	 * Shuts pools down one after another, so this can take about five seconds per pool.
	 */
	public static void shutdownAll() {
		for(ServicioTareas inst: instancias.values()) {
			inst.shutdown();
		}
	}
	
	public static Map<ColaHilos, List<ITicket>> getMapAllTickets() {
		Map<ColaHilos, List<ITicket>> res = new HashMap<>();
		for(Map.Entry<ColaHilos, ServicioTareas> inst: instancias.entrySet()) {
			res.put(inst.getKey(), inst.getValue().getAllTickets());
		}
		return res;
	}
	
	public static Map<ColaHilos, List<ITicket>> getMapExecutingTickets() {
		Map<ColaHilos, List<ITicket>> res = new HashMap<>();
		for(Map.Entry<ColaHilos, ServicioTareas> inst: instancias.entrySet()) {
			res.put(inst.getKey(), inst.getValue().getExecutingTickets());
		}
		return res;
	}
	
	public static Map<ColaHilos, List<ITicket>> getMapTicketsInQueue() {
		Map<ColaHilos, List<ITicket>> res = new HashMap<>();
		for(Map.Entry<ColaHilos, ServicioTareas> inst: instancias.entrySet()) {
			res.put(inst.getKey(), inst.getValue().getTicketsInQueue());
		}
		return res;
	}
	
	public static List<ColaHilos> getListaColas() {
		List<ColaHilos> res = new ArrayList<>();
		
		res.addAll(instancias.keySet());
		
		return res;
	}

	private class Hilo extends Thread {
		private Ticket ticketActual;
		private boolean stop = false;
		
		public Hilo(String nombre) {
			setName(nombre);
		}
		
		public Ticket getTicketActual() {
			return ticketActual;
		}

		public void setStop() {
			stop = true;
		}

		@Override
		public void run() {
			while(true) {
				// poll does not block, so an empty queue leads to a 300 ms sleep and then another
				// poll.
				Ticket ticket = colaHilos.poll();
				// Set even when the poll returns null, so an idle thread reports no running
				// ticket.
				ticketActual = ticket;
				if(ticket == null) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
					}
				} else {
					try {
						System.out.println("Iniciando:" + ticket.getId());
						ticket.inicio();
						ticket.getTask().exec();
						// Wakes any caller waiting in join or getResult.
						ticket.finalizado();
						System.out.println("Finalizando:" + ticket.getId());
						if(ticket.getTask().isRemoveWhenFinish()) {
							ticketsPorId.remove(ticket.getId());
						}
						ticketActual = null;
					} catch (Throwable e) {
						e.printStackTrace();
						// Only Throwable is caught here, so the thread goes on; the error is added
						// before the ticket is finalized, so whoever waits on it sees the error.
						ticket.getTask().getResult().addError(new ErrorGeneral(e));
						ticket.finalizado();
					}
				}
				// A thread marked to stop leaves after its next empty sleep or finished ticket.
				if(stop) {
					return;
				}
			}
			
		}
		
	}
}
