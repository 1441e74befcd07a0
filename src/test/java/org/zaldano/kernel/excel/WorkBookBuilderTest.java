/*
 * Checks that WorkBookBuilder writes sheets from string arrays, from getter-based beans and from
 * maps, then reads them back from a file, from its byte array and from an xlsx made directly with
 * POI. All sheets are filled through addPestana first, and the checks then run on the finished
 * workbook rather than on the builder.
 */
package org.zaldano.kernel.excel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zaldano.kernel.util.Dupla;

class WorkBookBuilderTest {

	/**
	 * Bean with fixed values whose getters are named in the header pairs below; the date uses a
	 * zero-based month, as GregorianCalendar does.
	 */
	public static class Persona {
		public String getNombre() {
			return "Ana";
		}

		public Integer getEdad() {
			return 30;
		}

		public Date getAlta() {
			return new GregorianCalendar(2026, 0, 15).getTime();
		}
	}

	@Test
	void escribeYLeeHojasDeTextosObjetosYMapas(@TempDir File dir) throws Exception {
		// The date pattern is set before any sheet is filled, and the Alta column later comes back
		// as a text cell in that pattern, not as a numeric date.
		WorkBookBuilder libro = WorkBookBuilder.create().setDateFormat("dd/MM/yyyy");
		libro.addPestana("textos").addLinesFields(new String[][] { { "a", "b" }, { "c" } });
		// Each pair holds the getter to call and its header text; columns follow the list order,
		// so Edad lands in column 1 under a header in row 0.
		libro.addPestana("personas").addLinesWithHeader(List.of(new Persona()),
				List.of(new Dupla<>("getNombre", "Nombre"), new Dupla<>("getEdad", "Edad"), new Dupla<>("getAlta", "Alta")),
				null, (wb, hoja, fila, columna, campo, valor) -> {
					// Called for each cell; returning null keeps the default style, so only the
					// getEdad cell is right-aligned, as checked below on columns 1 and 0.
					if (!campo.equals("getEdad"))
						return null;
					CellStyle estilo = wb.createCellStyle();
					estilo.setAlignment(HorizontalAlignment.RIGHT);
					return estilo;
				});
		libro.addPestana("mapas").addLinesWithHeader(List.of(Map.of("nombre", "Luis", "edad", 40)),
				List.of(new Dupla<>("nombre", "Nombre"), new Dupla<>("edad", "Edad")));
		File fich = new File(dir, "libro.xls");
		libro.toFile(fich);

		Workbook leido = WorkBookBuilder.createFromFile(fich).getWorkbook();
		assertEquals("c", leido.getSheet("textos").getRow(1).getCell(0).getStringCellValue());
		Sheet personas = leido.getSheet("personas");
		assertEquals("Edad", personas.getRow(0).getCell(1).getStringCellValue());
		Row ana = personas.getRow(1);
		assertEquals("Ana", ana.getCell(0).getStringCellValue());
		// Integer values become numeric cells, so 30 is read back as 30.0.
		assertEquals(30.0, ana.getCell(1).getNumericCellValue());
		assertEquals("15/01/2026", ana.getCell(2).getStringCellValue());
		assertEquals(HorizontalAlignment.RIGHT, ana.getCell(1).getCellStyle().getAlignment());
		assertNotEquals(HorizontalAlignment.RIGHT, ana.getCell(0).getCellStyle().getAlignment());

		// toByteArray yields the same workbook in memory; for maps the first item of each pair is
		// the key looked up.
		Workbook enMemoria = WorkbookFactory.create(new ByteArrayInputStream(libro.toByteArray()));
		Row luis = enMemoria.getSheet("mapas").getRow(1);
		assertEquals("Luis", luis.getCell(0).getStringCellValue());
		assertEquals(40.0, luis.getCell(1).getNumericCellValue());
	}

	@Test
	void leeUnXlsx(@TempDir File dir) throws Exception {
		File fich = new File(dir, "libro.xlsx");
		// The xlsx is built with POI directly, so only the reading side of createFromFile is
		// tested here.
		try (XSSFWorkbook xlsx = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(fich)) {
			xlsx.createSheet("hoja").createRow(0).createCell(0).setCellValue("xlsx");
			xlsx.write(out);
		}
		Workbook leido = WorkBookBuilder.createFromFile(fich).getWorkbook();
		assertEquals("xlsx", leido.getSheet("hoja").getRow(0).getCell(0).getStringCellValue());
	}

}
