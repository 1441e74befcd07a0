/*
 * Ordered tests of ServicioTareas that share its instances and static state across methods, so the
 * Order numbers matter and the last test shuts every queue down. Doble tasks double an integer,
 * record their start in orden and can be held on a latch; this lets a test keep threads busy,
 * check ticket status in each phase, cancel queued or running work, reorder a queue and resize its
 * threads.
 */
package org.zaldano.kernel.base.task;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import com.sine95.tweetsrv.enums.ColaHilos;
import com.sine95.tweetsrv.enums.TareasPeriodicas;
import com.sine95.tweetsrv.errores.ErrorGeneral;
import com.sine95.tweetsrv.errores.ErrorTareaCancelada;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Timeout;
import org.zaldano.kernel.base.Result;

@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ServicioTareasTest {

	/**
	 * Start order of every Doble, synchronized because pool threads add to it; test 4 compares
	 * positions in it.
	 */
	static final List<String> orden = Collections.synchronizedList(new ArrayList<>());
	/**
	 * Gives each Doble a unique id, since tests look tickets up by that id.
	 */
	static final AtomicInteger ids = new AtomicInteger();

	/* Da el doble de su entrada; antes espera al cerrojo, si lo tiene, y con entrada negativa falla */
	static class Doble extends TaskBase<Integer> {
		final String id = "doble-" + ids.incrementAndGet();
		final int entrada;
		final CountDownLatch cerrojo;
		/**
		 * Opens once exec begins, so a test can wait until the task is really running.
		 */
		final CountDownLatch arrancada = new CountDownLatch(1);

		Doble(int entrada, CountDownLatch cerrojo, boolean quitar) {
			this.entrada = entrada;
			this.cerrojo = cerrojo;
			// removeWhenFinish set to true asks the service to drop the ticket after it ends; test
			// 1 waits for getTicketPorId to return null.
			this.removeWhenFinish = quitar;
		}

		public Result<Integer> exec() {
			orden.add(id);
			arrancada.countDown();
			try {
				if (cerrojo != null)
					cerrojo.await();
			} catch (InterruptedException e) {
			}
			if (entrada < 0)
				throw new IllegalArgumentException("negativo");
			result.setData(entrada * 2);
			return result;
		}

		public String getId() {
			return id;
		}

		public String getInfo() {
			return "doble de " + entrada;
		}
	}

	/**
	 * Polls up to 50 times 100 ms, about 5 seconds, then asserts the condition one last time.
	 */
	static void esperar(BooleanSupplier condicion) throws InterruptedException {
		for (int i = 0; i < 50 && !condicion.getAsBoolean(); i++)
			Thread.sleep(100);
		assertTrue(condicion.getAsBoolean());
	}

	static long vivos(String prefijo) {
		// Counts live threads whose name starts with the prefix; queue threads are named from
		// "Cola:".
		return Thread.getAllStackTraces().keySet().stream().filter(h -> h.getName().startsWith(prefijo)).count();
	}

	ServicioTareas servicio = ServicioTareas.getInstance();

	@Test
	@Order(1)
	void ejecutaLaTareaYDaSuResultado() throws Exception {
		CountDownLatch cerrojo = new CountDownLatch(1);
		Doble tarea = new Doble(21, cerrojo, false);
		ITicket<Integer> ticket = servicio.addJob(tarea);
		// Waiting on arrancada makes the EJECUTANDO check deterministic.
		assertTrue(tarea.arrancada.await(2, SECONDS));
		assertEquals(StatusTask.EJECUTANDO, ticket.getStatus());
		cerrojo.countDown();
		// Once the latch opens, getResult yields 21 times 2, and the ticket is then FINALIZADO.
		assertEquals(42, ticket.getResult().getData());
		assertEquals(StatusTask.FINALIZADO, ticket.getStatus());
		assertSame(ticket, servicio.getTicketPorId(tarea.getId()));

		ITicket<Integer> quitado = servicio.addJob(new Doble(1, null, true));
		assertEquals(2, quitado.getResult().getData());
		// The ticket may be dropped some time after getResult returns, hence the polling.
		esperar(() -> servicio.getTicketPorId(quitado.getId()) == null);

		// 20000 parallel addJob calls check that concurrent registration loses no ticket.
		List<ITicket<Integer>> muchos = IntStream.range(0, 20000).parallel().mapToObj(i -> servicio.addJob(new Doble(i, null, false)))
				.collect(Collectors.toList());
		for (ITicket<Integer> t : muchos)
			assertSame(t, servicio.getTicketPorId(t.getId()));
	}

	@Test
	@Order(2)
	@Timeout(5)
	void unaTareaQueFallaTerminaConErrorGeneral() {
		ITicket<Integer> ticket = servicio.addJob(new Doble(-1, null, true));
		Result<Integer> res = ticket.getResult();
		assertEquals(StatusTask.FINALIZADO, ticket.getStatus());
		assertInstanceOf(ErrorGeneral.class, res.getErrors().get(0));
	}

	@Test
	@Order(3)
	void cancelaUnaTareaEncoladaYOtraEnMarcha() throws Exception {
		CountDownLatch cerrojo = new CountDownLatch(1);
		List<ITicket<Integer>> ocupan = new ArrayList<>();
		// One held task per active thread, each confirmed running, so the next job has to wait in
		// the queue.
		for (int i = 0; i < servicio.getNumHilosActivos(); i++) {
			Doble tarea = new Doble(i, cerrojo, true);
			ocupan.add(servicio.addJob(tarea));
			assertTrue(tarea.arrancada.await(2, SECONDS));
		}
		Doble encolada = new Doble(5, null, true);
		ITicket<Integer> ticket = servicio.addJob(encolada);
		assertEquals(StatusTask.ENCOLADO, ticket.getStatus());
		// Cancelling a queued ticket takes it out of the queue and finishes it at once with
		// ErrorTareaCancelada.
		ticket.cancel();
		assertFalse(servicio.getTicketsInQueue().contains(ticket));
		assertEquals(StatusTask.FINALIZADO, ticket.getStatus());
		assertInstanceOf(ErrorTareaCancelada.class, ticket.getResult().getErrors().get(0));
		cerrojo.countDown();
		for (ITicket<Integer> t : ocupan)
			t.getResult();
		// A later job on the freed threads gives the cancelled task a chance to run; its arrancada
		// still at 1 shows it never started.
		servicio.addJob(new Doble(6, null, true)).getResult();
		assertEquals(1, encolada.arrancada.getCount());

		// A running task must also stop on cancel, leaving the executing list within 2 seconds.
		ITicket<String> contador = servicio.addJob(new TaskTest("cancelable"));
		esperar(() -> contador.getStatus() == StatusTask.EJECUTANDO);
		long inicio = System.currentTimeMillis();
		contador.cancel();
		assertEquals(StatusTask.FINALIZADO, contador.getStatus());
		assertInstanceOf(ErrorTareaCancelada.class, contador.getResult().getErrors().get(0));
		esperar(() -> !servicio.getExecutingTickets().contains(contador));
		assertTrue(System.currentTimeMillis() - inicio < 2000);
	}

	@Test
	@Order(4)
	void colaPeriodicaReordenaYCambiaSusHilos() throws Exception {
		ServicioTareas periodicas = ServicioTareas.getInstance(ColaHilos.TAREAS_PERIODICAS);
		// The periodic queue starts with one thread per TareasPeriodicas value.
		assertEquals(TareasPeriodicas.values().length, periodicas.getNumHilosActivos());
		CountDownLatch cerrojo = new CountDownLatch(1);
		Doble ocupa = new Doble(0, cerrojo, true);
		ITicket<Integer> enMarcha = periodicas.addJob(ocupa);
		assertTrue(ocupa.arrancada.await(2, SECONDS));
		ITicket<Integer> a = periodicas.addJob(new Doble(1, null, true));
		ITicket<Integer> b = periodicas.addJob(new Doble(2, null, true));
		ITicket<Integer> c = periodicas.addJob(new Doble(3, null, true));
		// c moves ahead of a; with the single thread busy the run order must be c, a, b.
		c.setPos(a.getPos() - 1);
		ColaHilos cola = ColaHilos.TAREAS_PERIODICAS;
		assertTrue(ServicioTareas.getListaColas().contains(cola));
		assertEquals(List.of(enMarcha), ServicioTareas.getMapExecutingTickets().get(cola));
		assertEquals(Set.of(a, b, c), Set.copyOf(ServicioTareas.getMapTicketsInQueue().get(cola)));
		assertEquals(Set.of(enMarcha, a, b, c), Set.copyOf(ServicioTareas.getMapAllTickets().get(cola)));
		cerrojo.countDown();
		// b runs last, so once its result is back all three have run.
		b.getResult();
		assertTrue(orden.indexOf(c.getId()) < orden.indexOf(a.getId()));
		assertTrue(orden.indexOf(a.getId()) < orden.indexOf(b.getId()));

		String prefijo = "Cola:" + cola + " ";
		// Removing the only thread is refused; after one more is added, two held tasks run side by
		// side.
		assertFalse(periodicas.removeHilos(1));
		periodicas.addNewHilos(1);
		CountDownLatch otro = new CountDownLatch(1);
		Doble x = new Doble(0, otro, true);
		Doble y = new Doble(0, otro, true);
		ITicket<Integer> tx = periodicas.addJob(x);
		ITicket<Integer> ty = periodicas.addJob(y);
		assertTrue(x.arrancada.await(2, SECONDS) && y.arrancada.await(2, SECONDS));
		otro.countDown();
		tx.getResult();
		ty.getResult();
		// Both threads must be idle before one is removed, leaving one live thread with the
		// queue's prefix.
		esperar(() -> periodicas.getExecutingTickets().isEmpty());
		assertTrue(periodicas.removeHilos(1));
		assertEquals(1, periodicas.getNumHilosActivos());
		esperar(() -> vivos(prefijo) == 1);
	}

	@Test
	@Order(5)
	void shutdownAllParaTodosLosHilos() throws Exception {
		// Stops every queue, the default one included, so this test must run last; afterwards no
		// thread named from "Cola:" remains.
		ServicioTareas.shutdownAll();
		esperar(() -> vivos("Cola:") == 0);
	}

}
