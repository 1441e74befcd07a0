/*
 * Checks several small utilities: unzipping into a directory while refusing entries whose path
 * leaves it, deleting a directory tree, weekend detection, filling objects from maps and finding
 * an error reason by its class.
 */
package org.zaldano.kernel.util;

import static org.junit.jupiter.api.Assertions.*;

import com.sine95.tweetsrv.errores.ErrorEnteroMax;
import com.sine95.tweetsrv.errores.ErrorEnteroMin;
import com.sine95.tweetsrv.errores.MensajeBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zaldano.kernel.base.BooleanWithReasons;
import org.zaldano.kernel.base.errores.IError;

class UtilidadesTest {

	/**
	 * Writes each entry with its own name as content, so an extracted file can be matched against
	 * its path; the caller must close the returned ZipFile.
	 */
	static ZipFile zip(File fich, String... entradas) throws IOException {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(fich))) {
			for (String entrada : entradas) {
				out.putNextEntry(new ZipEntry(entrada));
				out.write(entrada.getBytes());
			}
		}
		return new ZipFile(fich);
	}

	@Test
	void descomprimeYBorraDirectorios(@TempDir File dir) throws Exception {
		File destino = new File(dir, "destino");
		try (ZipFile zip = zip(new File(dir, "bueno.zip"), "uno.txt", "a/b/dos.txt")) {
			UtilZip.unzip(zip, destino);
		}
		assertEquals("a/b/dos.txt", Files.readString(new File(destino, "a/b/dos.txt").toPath()));
		assertEquals("uno.txt", Files.readString(new File(destino, "uno.txt").toPath()));

		// An entry starting with ../ must make unzip throw IOException and leave nothing beside
		// the destination directory.
		try (ZipFile zip = zip(new File(dir, "malo.zip"), "../fuera.txt")) {
			assertThrows(IOException.class, () -> UtilZip.unzip(zip, destino));
		}
		assertFalse(new File(dir, "fuera.txt").exists());

		// destino still holds the nested a/b tree at this point, so this checks recursive
		// deletion.
		assertTrue(UtilDirs.deleteDirectory(destino));
		assertFalse(destino.exists());
	}

	@Test
	void isWeekendSoloSabadoYDomingo() {
		// Months are zero-based here; the first two days are expected to be weekend days and the
		// third a weekday.
		assertTrue(UtilFechas.isWeekend(new GregorianCalendar(2026, 11, 12).getTime()));
		assertTrue(UtilFechas.isWeekend(new GregorianCalendar(2026, 11, 13).getTime()));
		assertFalse(UtilFechas.isWeekend(new GregorianCalendar(2026, 11, 14).getTime()));
	}

	public static class Persona {
		public String nombre;
		public int edad;
	}

	@Test
	void convierteMapasEnObjetos() throws Exception {
		// Map keys match the public field names, and the Integer 30 ends up in the int field.
		List<Persona> personas = UtilMap.convertListOfMapTo(List.of(Map.of("nombre", "Ana", "edad", 30)), Persona.class);
		assertEquals("Ana", personas.get(0).nombre);
		assertEquals(30, personas.get(0).edad);
	}

	@Test
	void findReasonPorClaseOSuperclase() {
		BooleanWithReasons res = new BooleanWithReasons(false, List.<IError>of(new ErrorEnteroMin("C", "c", 1L)));
		assertTrue(res.findReason(ErrorEnteroMin.class));
		// The lookup also matches a superclass of the stored error, while an unrelated error class
		// is not found.
		assertTrue(res.findReason(MensajeBase.class));
		assertFalse(res.findReason(ErrorEnteroMax.class));
	}

}
