/*
 * Fluent builder for a spreadsheet workbook using Apache POI. It either starts a new workbook in
 * the binary HSSF format or loads one from a file. addPestana must be called before any add
 * method, because it creates the current sheet and resets the row and column cursors. Each add
 * method writes rows from the current row onward and advances it, so successive calls append below
 * one another. Rows come from string arrays, from maps keyed by field name, or from objects
 * through methods found by reflection, and the result is returned as the Workbook, written to a
 * file or returned as bytes.
 */
package org.zaldano.kernel.excel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.EncryptedDocumentException;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.zaldano.kernel.util.Dupla;

public class WorkBookBuilder
{
	protected Workbook wb;
	/**
	 * Index of the next row to write in the current sheet.
	 */
	protected int fila;
	/**
	 * Index of the next cell in the row being written; after a cell is created it holds that
	 * cell's index plus one.
	 */
	protected int columna;
	protected Sheet sheet;
	/**
	 * Format applied to Date values in addLines; replaceable through setDateFormat.
	 */
	protected SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss z");
	
	private WorkBookBuilder() 
	{ 
		wb = new HSSFWorkbook();
	}
	
	private WorkBookBuilder(File fich) throws EncryptedDocumentException, IOException, InvalidFormatException 
	{
		try (InputStream inp = new FileInputStream(fich))
		{
			// WorkbookFactory detects the file format, so both xls and xlsx files load; the stream
			// is closed once the workbook is read.
			wb = WorkbookFactory.create(inp);
		}
	}
	
	public static WorkBookBuilder create()
	{
		return new WorkBookBuilder();
	}
	
	public static WorkBookBuilder createFromFile(File fich) throws EncryptedDocumentException, IOException, InvalidFormatException 
	{
		return new WorkBookBuilder(fich);
	}
	
	public WorkBookBuilder setDateFormat(String formato)
	{
		sdf = new SimpleDateFormat(formato);
		return this;
	}
	
	public WorkBookBuilder addPestana(String name)
	{
        sheet = wb.createSheet(name);
        fila=0;
        columna=0;
        return this;
	}
	
	/**
	 * Each inner array becomes one row, and rows may differ in length; the widest row decides how
	 * many columns are auto-sized. Example: rows of 2 and 3 cells auto-size columns 0 to 2.
	 */
	public WorkBookBuilder addLinesFields(String[][] data)
	{
		int maxColumna=0; 
        for (String[] subdata : data)
        {
			Row row = sheet.createRow(fila);
			fila++;
	        columna=0;
	        for (String datum : subdata)
	        {
	                Cell cell = row.createCell(columna);
	                columna++;
	                cell.setCellValue(datum);
	        }
	        if (maxColumna < subdata.length)
	        	maxColumna = subdata.length;
        }
        for (int i=0;i<maxColumna;i++)
        {
        	sheet.autoSizeColumn(i);
        }
        return this;
	}
	
	public WorkBookBuilder addLinesWithHeader(List<?> objs, List<Dupla<String,String>> campos) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException
	{
		return addLinesWithHeader(objs,campos,null,null);
	}
	
	/**
	 * Writes one header row from each pair's second element, then the data rows using each pair's
	 * first element as the field name, so the labels line up with the data columns.
	 */
	public WorkBookBuilder addLinesWithHeader(List<?> objs, List<Dupla<String,String>> campos, IFuncionCellStyle funcionHeader, IFuncionCellStyle funcionData) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException
	{
		Row row = sheet.createRow(fila);
		fila++;
        columna=0;
        for (Dupla<String,String> dup : campos)
        {
        	Cell cell = row.createCell(columna);
            columna++;
            String objFinal = dup.getObj2();
            cell.setCellValue(objFinal);
            if (funcionHeader!=null)
			{
				// fila and columna have already been incremented here, so the style function
				// receives values one higher than the cell's zero-based row and column.
				CellStyle estilo = funcionHeader.exec(wb,sheet.getSheetName(),fila,columna,dup.getObj1(), objFinal);
				if (estilo!=null)
					cell.setCellStyle(estilo);
			}
        }
        
		return addLines(objs,campos.stream().map(Dupla::getObj1).collect(Collectors.toList()),funcionData);
	}
	
	public WorkBookBuilder addLines(List<?> objs, List<String> campos) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException
	{
		return addLines(objs,campos,null);
	}
		
	public WorkBookBuilder addLines(List<?> objs, List<String> campos, IFuncionCellStyle funcion) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException
	{
		for (Object obj : objs)
        {
			// Null entries are skipped and produce no row.
			if (obj!=null)
			{
				Row row = sheet.createRow(fila);
				fila++;
				columna=0;
		        for (String campo : campos)
		        {
		        	Cell cell = row.createCell(columna);
		            columna++;
		            
		            Object objFinal = null;

		            if (obj instanceof Map)
		            {
		                objFinal=((Map)obj).get(campo);
		            }
		            else
		            {
		            	// Non-map objects are read by invoking a no-argument method named after
		            	// the field and declared directly on the object's class; getDeclaredMethod
		            	// does not find inherited methods and throws NoSuchMethodException for
		            	// them.
		            	objFinal = obj.getClass().getDeclaredMethod(campo).invoke(obj);
		            }
		            
		            // Null values, including missing map keys, are written as an empty string
		            // cell.
		            if (objFinal!=null)
		            {
		            	if (objFinal instanceof Number)
		            		cell.setCellValue(Double.valueOf(objFinal.toString()));
		            	else if (objFinal instanceof Date)
		            		cell.setCellValue(sdf.format((Date)objFinal));
		            	else    	
		            		cell.setCellValue(objFinal.toString());
		            }
		            else
		            	cell.setCellValue("");
		            
		            if (funcion!=null)
		            {
		            	CellStyle estilo = funcion.exec(wb,sheet.getSheetName(),fila,columna,campo,objFinal);
		            	if (estilo!=null)
		            		cell.setCellStyle(estilo);
		            }
		        }
			}
        }
		return this;
	}
	
	public Workbook getWorkbook()
	{
		return wb;
	}
	
	public void toFile(File fich) throws IOException
	{
		try (OutputStream fileOut = new FileOutputStream(fich))
		{
	        wb.write(fileOut);
		}
	}
	
	public byte[] toByteArray() throws IOException
	{
	    // The whole workbook is buffered in memory before its bytes are returned.
	    ByteArrayOutputStream out = new ByteArrayOutputStream();
	    wb.write(out);
	    return out.toByteArray();
	}
	
	/**
	 * Callback that can return a style for a cell from its position, field name and value;
	 * returning null keeps the default style.
	 */
	public interface IFuncionCellStyle
	{
		public CellStyle exec(Workbook wb, String sheetName, int rowIndex, int colIndex, String campo, Object valor);
	}
}
