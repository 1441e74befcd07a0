/*
 * JPA slice test of RepositoryBase using a nested Medida entity, its repository and a JHipster
 * QueryService. It saves four rows, finds by example, filters with a Specification built from a
 * ShortFilter and the kernel DateFilter, and deletes the filtered rows.
 */
package org.zaldano.kernel.base.repository.medidas;

import static org.junit.jupiter.api.Assertions.*;

import io.github.jhipster.service.QueryService;
import io.github.jhipster.service.filter.ShortFilter;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.SpringBootConfiguration;
import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.test.autoconfigure.orm.jpa.DataJpaTest;
import org.springframework.data.domain.Example;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.data.jpa.repository.config.EnableJpaRepositories;
import org.zaldano.kernel.base.filter.DateFilter;
import org.zaldano.kernel.base.repository.RepositoryBase;

/* En un paquete propio, como las entidades del back end: el escaneo no alcanza a RepositoryBase */
@DataJpaTest
class RepositoryBaseTest {

	/**
	 * Own boot configuration; considerNestedRepositories lets Spring Data create MedidaRepository
	 * even though it is nested in the test class.
	 */
	@SpringBootConfiguration
	@EnableAutoConfiguration
	@EnableJpaRepositories(considerNestedRepositories = true)
	static class Aplicacion {
	}

	@Entity
	public static class Medida {
		@Id
		@GeneratedValue
		public Long id;
		public Short nivel;
		public Date fecha;

		/**
		 * JPA needs this no-arg constructor, and the test uses it to build the Example probe,
		 * whose null fields take no part in the match.
		 */
		public Medida() {
		}

		Medida(int nivel, long fecha) {
			this.nivel = (short) nivel;
			this.fecha = new Date(fecha);
		}
	}

	public interface MedidaRepository extends RepositoryBase<Medida, Long> {
	}

	static class MedidaQueryService extends QueryService<Medida> {
		/**
		 * Both conditions must hold: nivel from the ShortFilter and fecha from the DateFilter.
		 */
		Specification<Medida> filtro(ShortFilter nivel, DateFilter fecha) {
			return buildSpecification(nivel, raiz -> raiz.<Short>get("nivel"))
					.and(buildSpecification(fecha, raiz -> raiz.<Date>get("fecha")));
		}
	}

	@Autowired
	MedidaRepository repositorio;

	@Test
	void crudEjemploYEspecificacion() {
		repositorio.saveAll(List.of(new Medida(1, 1000), new Medida(5, 2000), new Medida(5, 9000), new Medida(9, 3000)));
		assertEquals(4, repositorio.count());

		Medida ejemplo = new Medida();
		ejemplo.nivel = 5;
		// Only nivel 5 is set in the probe, so two of the four rows match.
		assertEquals(2, repositorio.findAll(Example.of(ejemplo)).size());

		ShortFilter nivel = new ShortFilter();
		nivel.setGreaterThanOrEqual((short) 2);
		DateFilter fecha = new DateFilter();
		fecha.setLessThan(new Date(5000));
		// nivel at least 2 and fecha before 5000: (1,1000) fails on nivel and (5,9000) fails on
		// fecha, leaving 5@2000 and 9@3000.
		List<Medida> filtradas = repositorio.findAll(new MedidaQueryService().filtro(nivel, fecha));
		// Sorted because findAll promises no order.
		assertEquals(List.of("5@2000", "9@3000"), filtradas.stream().map(m -> m.nivel + "@" + m.fecha.getTime()).sorted()
				.collect(Collectors.toList()));

		repositorio.deleteAll(filtradas);
		// Four rows minus the two filtered ones leaves two.
		assertEquals(2, repositorio.count());
	}

}
