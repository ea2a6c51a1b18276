/*
 * Builds a binary table of fixed-width UI texts. It starts from the built-in Spanish list in
 * textdata, overwrites entries with translations read from the first sheet of text.xls, then
 * writes every entry to text.bin in a chosen ISO 8859 encoding. main drives the whole run.
 * readText and getStr turn a text into a 128-digit hex buffer in data and an address into six hex
 * digits, and encodeTextData checks the charset name given on the command line. The spreadsheet
 * step and the file step run in separate try blocks, so a bad spreadsheet row stops further
 * translation, but text.bin is still written from whatever textdata holds at that point.
 */
package flash;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;

public class sendTextDB {
	protected static String host = "controller.example";
	protected static int port = 10010;
	protected static Socket clientSocket;

	protected static OutputStream outStream;
	protected static InputStream inStream;
	/**
	 * Number of character slots per text: 32 characters at four hex digits each fill the 128
	 * entries of data, and main uses the same 32 as the literal slot count per record.
	 */
	public static final int TEXT_WORDS_LEN=32;
	/**
	 * Output buffer of readText; after a call it holds ASCII hex-digit bytes, not raw text, and is
	 * replaced by a new array that can be longer than 128.
	 */
	static byte data[] = new byte[128];

	protected static File fileT;
	protected static FileOutputStream fosT;
	/**
	 * main does not write through this field; it declares a local OutputStreamWriter with the same
	 * name.
	 */
	protected static DataOutputStream dosT;		
	
	/**
	 * Position in this array is the text's id: column 6 of the spreadsheet refers to it, and it
	 * fixes the record offset in text.bin at position times 64 bytes with a single-byte charset.
	 * Reordering or inserting entries shifts every later id. Repeated strings are still separate
	 * ids, and main may replace any entry at run time.
	 */
	static String textdata [] = {
 // Tagholders sublevel
	"Portadores de etiqueta",	"Reportes", "Sistema","Avanzado","Seguro","Añadir","Borrar","Editar","Suspender","Sencillo","Lote","Plantilla",
	"Añadir Etiquetas", "Inscripción a lote", "Última etiqueta leída", "Último portador de etiqueta aña", "Nueva etiqueta","Nueva etiqueta","Nueva etiqueta",
	"Nuevo portador de etiqu",	"Nuevo portador de etiqu",	"Nuevo portador de etiqu",	"Avanzado","Código de etiqueta/PAC","Nuevo portador de etiqu",
	"Portador de etiqueta existente ",	"Primer nombre",	"Nivel de acceso",	"Grupo de acceso",	"Código PIN",	"Código PAC (Código de Autorizac",	
	"Fecha de inicio",	"Fecha final",	"Modo de aislamiento activado",	"Modo de aislamiento desactivado","Plantilla", "Plantilla", "Plantilla", "Plantilla",
	"Fecha de inicio/vencimiento",	"Campo para nombre personalizado",	"Campo por defecto personalizado",	"Dia festivo inicial/final invál",
// Delete Tagholders sublevel
 "Eliminar etiquetas",	"Portador de etiqueta",	"Confirmar eliminación","Eliminar etiqueta",

//Suspend - Edit Tagholders sublevel
"Editar ","Suspender etiqueta",

//Edit (selected) Tagholders sublevel
"Editar etiqueta","Editar etiqueta","Editar portador de etiq","Editar portador de etiq","Periodo de inicio/finalización","Resetear Anti-passback",
 // Reports top level
"Reportes",
"Vista","Borrar",

 // Reports sublevel
"Vista de reportes",
"Acceso",	"Estado",	"Auditoría",	"Horas trab","Vista de reportes de ac","Vista", "Vista de reportes de es", "Ver registros de audito",
"Ver horas trabajadas",	"Eliminar reportes","Eliminar reportes de ac",	"Eliminar reportes de es","Configuraciones del sis","Fecha/Hora",
"Razones","Puerta", "Dias Festivos","Grupos de acceso",	"Fecha actual",	"Hora actual",	"Fecha/Hora","Códigos","N/A",
"Reiniciar", "Códigos", "Puerta 2","Cambiar código de administració", 
"Editar código de razón","Número de código [1-99]:","Descripción:","Cambiar código de administració","Nuevo código:","Confirmar código:","Confirmar cambio de código","Cambiar el código d administració?",
 // Configure Doors sublevel
"Configuraciones de puer","Nombre de puerta","Añadir a una zona Anti-passback","Avanzado",
"Entrada","Salida", "Fecha/Hora","Salida","Código PIN no usar 2-65534",
"Prefijo de primer nombre","Prefijo de apellido","Ingresar PAC (Código de Autoriz","Código de etiqueta/PAC",
"Nombre de puerta inválido!","Normal","Anti-forcejeo","Tiempo de espera de terminal","Ninguno","Estricto","Relajado",
"Modo RTE (Editor de tiempo de r","Tiempo de reenvío:", "Fecha/Hora", "Modo DOS:","Uso de DOS:",
"Duración de apertura:","Duración de Cierre:","Puerta 3","Fallo de autentificación","Estado de carga de unidad",
"Volumen válido de timbre de eti","Tablas inicializadas","Añadir Etiquetas","Eliminar etiqueta","Volumen inválido de timbre de e",
"Editar etiqueta","segundo","Normalmente Cerrado","Normalmente Abierto","Modo RTE (Editor de tiempo de r","Modo Latch:","Conmutado","Pulsado",
"Modo DOS:","Normal","Inhibir","Terminar cierre","Reiniciar controlador ahora?","Puerta desactivada",
"Dirección IP invalida","Código de etiqueta inválido","Configuración de Ethern","Añadir acceso a grupo","Añadir acceso a grupo",
"Apagado","Bajo","Alto volumen","Modo de puerta","Puerta 1","Añadir Día festivo","Añadir Día festivo","Nombre de día festivo",
"Eliminar grupo","Nombre de grupo","Añadir acceso a grupo","Añadir acceso a grupo","Añadir acceso a grupo","Añadir acceso a grupo",
 "Tiempo de inicio","Tiempo de parada","Lu","Ma","Mi","Ju","Vi","Sá","Do","Dias Festivos",
 "Editar Acceso a grupo","Editar Acceso a grupo","Editar Acceso a grupo","Editar Acceso a grupo",
 "Configuraciones de puerta","0","1","2","3","4","5","6","7","8","9","Todos","Modo de plataforma","Día activo","Configuración avanzada","Puerta",
 "Intentos de clave excedidos","Comunicaciones","Seguridad","Seleccionar día festivo","Nombre de puerta",
 "Lector de entrada","Lector de salida","Puerta desactivada","Nombre de acceso de grupo invál","Puerto de navegador web",
 "Resetear Anti-passback","Controlador","Controlador","No hay portadores de tarjeta!","Solo calibración táctil","Nombre de sitio:","No hay resultados","Cierre a usuario por 1 minuto","segu",
"Calibrado? Defectos de fábrica","Apellido ","Pinchar el circulo central para","Auto-identificación","Modo de puerta","Puerta","Sistema entero","Activar UDP (Protocolo)","Comunicación","Calibración errónea",
"Dirección fija","No hay reportes para mostrar","Calibrar","Estado de controlador","Conectado","Desconectado","Puertas detectadas",
"Tiempo de espera de puerta","Código de integridad","Estado de puerta","Restaurar base de datos","Copia de seguridad","Restaurar base de datos",
"Automatico","Manual","Tiempo:","Intervalo:","Copia de seguridad del sistema","Restaurar sistema",
"Detalles de la base de datos","Nombre de sitio:","Portadores de etiqueta","Puertas Activas:","Estado de sistema","Bases de datos sincronizadas",
"Copia de seguridad","Copia de seguridad","Tiempo","Intervalo:","Configuraciones automáticas","Copia de seguridad de base de d","Puerta","Puerta",
"abc","def","ghi","jkl","mno","pqrs","tuv","wxyz","ABC","DEF","GHI","JKL","MNO","PQRS","TUV","WXYZ","& . -",
"Código de administrador","Días de acceso:","Puertas de acceso","123","Enero","Febrero","Marzo","Abril",
"Mayo","Junio","Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre","Supervisor","Visitante","Administrador","Normal",
"Eliminar día festivo","Lunes","Martes","Miércoles","Jueves ","Viernes","Sábado","Domingo","Cada semana","Cada mes","Apagado","Puerta de emergencia",
"Aislamiento","Normal",
"Buscar:","Tiempo de inicio","Tiempo de parada","Suspender todas las etiquetas","Confirmar suspensión","Puerta 4","Puerta","Puerta",
"Añadir rápido","Solo etiqueta","Etiqueta + Código PIN","Etiqueta + Razón","Código de Autorización Portable","Abrir sobre primera etiqueta",
"Abrir Ahora","Asegurado",
"Plataforma 1 de modo de puerta","Plataforma 2 de modo de puerta","Plataforma 3 de modo de puerta","Plataforma 4 de modo de puerta",
"Configuración de Ethern","Eliminar acceso a grupo?","Advertencia:","Todos los cambios serán perdido","Eliminar reportes permanentemen",
"Fecha:","Tiempo:","Dirección IP:","Enable DHCP (Protocolo deConfig","Nombre de dispositivo:","Nombre inválido de dispositivo","Mácara de subred",
"Nombre de día festivo inválido",
"Portal","Ethernet","Editar día festivo","Editar día festivo",
"Eliminar día festivo?",
"Presentar etiqueta aquí o ingre","Estado","Sitio 1",	"Entrada","Apellido inválido",
"Todas las transacciones",
"Fecha final de etiqueta depués","Editar Acceso a grupo","Editar Acceso a grupo","Ranura 4","Reemplazar <escoger dirección>:",
"Con:","Reemplazar",
"Fecha de incio del sistema camb","Fecha final del sistema de camb","Fecha de cambio del sistema cam","Duración cambio:",
"Salida de protocolo UDP","Salida de protocolo UDP","Salida de protocolo UDP","Tipo Anti-passback","Tipo de sistema:","Recibiendo dirección IP:",
"Recibiendo número de puerto:","Tiempo Keep'Alive (de vigencia","Mensualemente","Por defecto","Ninguno","Principal","Esclavo",
"Activar validación sin conexión",
"Código cambiado satisfactoriame","Error: no coincidencia de clave","Error: mínimo de 3 caracteres","Puerto de aplicación",
"Máximo de grupos asignados",
"ERROR","No hay puertas disponibles","No se puede eliminar grupo conf","Etiquetas movidas al grupo conf","Entrada de días festivos llena",
"Fecha de inicio después de fech","Día festivo","Sin nombre",	"Fecha de inicio después de fech",
"Añadir día festivo primero!","Añadir grupo primero!",
"Puerta","Activar linea de detección DOS",
"Sin dirección","No hay lector de entrada/salida",
"Etiqueta 1","Etiqueta 2","Etiqueta 3","Portadores",	"Seleccionar etiqueta","Etiqueta suspendida:",
"Si","No","dirección IP segura (Host)","dirección IP del servidor DNS (",
  "Opción normal adentro permitida","Opción normal afuera permitida",
  "Invalidación Anti-passback aden","Invalidación Anti-passback afue","Violación Anti-passback afuera",
  "Coacción adentro permitida","Coacción afuera permitida","Puerta interior denegada","Puerta exterior denegada",
  "Hora o día en trabajo denegado","Hora o día fuera de trabajo den",
  "Etiqueta suspendida adentro den ","Etiqueta suspendida afuera dene","Etiqueta vencida adentro denega",
  "Etiqueta vencida afuera denegad","Anti-passback interior denegado","Anti-passback exterior denegado",
  "Etiqueta desconocida adentro de","Etiqueta desconocida afuera den",
  "Inhibitada por entrada desde el","Inhibitada por entrada desde el","Código PIN de entrada denegado",
  "Código PIN de salida denegado","Seguro interior de puerta deneg","Seguro exterior de puerta deneg","Seguro interior de RTE denegado",
  "Seguro exterior de RTE denegado","Aislamiento interno denegado","Aislamiento externo denegado","RTE (Editor de tiempo de re-en",
  "Apertura muy larga de puerta por","Apertura normal de puerta por D","Puerta forzada por DOS",
  "Puerta no abierta por DOS",
  "Modo de emergencia encendido","Modo de emergencia apagado","Evento:","Puerta:","Código de etiqueta:","Razón:","Fecha/Hora","Horas trabajadas",
	"Seleccionar lector en configura",
	"Código de etiqueta ya existe",
	"portadores de tarjeta ocupados!","Ranura 3","Ranura 2","Ranura 1","Plataforma 1","Plataforma 2 ","Plataforma 3","Plataforma","General","Todas las puertas","Defectos de fábrica","Acción:","Sin cambio","Resetear clave de administrador","Correr","Resetear base de datos del sist","Correr autoidentificación?",
	"No hay fecha. Establecer fecha/","Mostrar transacciones TFT","Código ya asignado!","Nombre de puerta inválido !","Version","Empresa Ejemplo (propiedad) L","Copyright (c) 2000 - 2010","Acerca",
	"Puerto web no el 1-65534","Puerto de aplicación, no el 1-6","Puerto UDP, no el 1-65534","ixp20","nexuslite","Sin entrada/lector de salida as",
	"dirección host IP segura inváli","Cargando....","Red applet activa...","Mejora en progreso...","Programando menús...","Campo para nombre personalizado",
	"minu","Código de","Reportes","Sistema","Avanzado","Seguro",
	"Añadir ráp","Plantilla","Auto-ID","Grupos de","Dias Festi","Fecha/Hora","Puertas",
	"General","Entrada","Salida","Plataform1","Plataform2","Plataform3","Controlado","Comunicaci",
	"Seguridad","Calibrar","Reiniciar","Salid UDP","Reemplazar","Ethernet","Puerta","Plataform1",
	"Plataform2","Plataform3","Todas las pu","Fies","Invalid fixed address!","Medium","Individual",
	"Sequential","First tag code","Last tag code","Invalid code range.","Not enough free tagholders.",
	"Tagholder reference = ","Terminal Online","Start Code > End Code"};
	
	/**
	 * Encodes textdata[textPos] as hex UTF-16 code units into data. Example: "Añadir" gives 0041
	 * 00f1 0061 0064 0069 0072, which is 24 digits, and 104 zeros then bring it to 128. textPos
	 * must be a valid index and the text must be non-empty, since tmp2 stays null for an empty
	 * text and the length check below dereferences it.
	 */
	public static void readText(int textPos){		
		int k=0;
		for(k=0;k<data.length;k++)data[k]=0;
		String tmp="";
		String tmp2=null;
		// each character becomes four hex digits
		for(k=0; k<textdata[textPos].length(); k++){												
			// toHexString gives lowercase digits without leading zeros, so 'A' (65) yields "41"
			// and needs two zeros in front to fill four digits.
			tmp=Integer.toHexString((int)(textdata[textPos].charAt(k)));
			if(tmp.length()==2){
				tmp="00"+tmp;
			}else if(tmp.length()==3){
				tmp="0"+tmp;
			}
			// The first code unit starts the string and so replaces the initial null; each later
			// one is appended.
			if(k==0){
				tmp2=tmp;
			}else{
				tmp2=tmp2+tmp;
			}
		}
		
		// pad with '0' up to 128 characters
		if(tmp2.length() < 128){
			int len=tmp2.length();
			for(k=len; k<128; k++){
				tmp2=tmp2+"0";					
			}				
		}
		// The digits are ASCII, so each hex digit becomes one byte in data, e.g. '0' becomes 0x30.
		data=tmp2.getBytes();
	}

/**
 * Formats adr as lowercase hex, left-padded with zeros to six digits, e.g. 418 gives "1a2" and
 * then "0001a2". A value that already needs six or more digits comes back unchanged, and a
 * negative adr yields eight digits from its two's-complement form.
 */
public static String getStr(int adr){
	String tmp = Integer.toHexString(adr);		
	if (tmp.length()==1){
		tmp="00000"+tmp;
	}else if (tmp.length()==2){
		tmp="0000"+tmp;
	}else if (tmp.length()==3){
		tmp="000"+tmp;
	}else if (tmp.length()==4){
		tmp="00"+tmp;
	}else if (tmp.length()==5){
		tmp="0"+tmp;
	}
	return (tmp);
}
/**
 * Accepts only the ten names ISO8859-1 to ISO8859-10, compared ignoring case, and returns the
 * argument in its own spelling when it matches, so "iso8859-2" comes back as is. main relies on a
 * single-byte charset for its two-byte slots.
 */
public static String encodeTextData(String encoder){
	try{
		  boolean encOk = false;
		  if(encoder.compareToIgnoreCase("ISO8859-1") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-2") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-3") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-4") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-5") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-6") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-7") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-8") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-9") == 0){
			  encOk = true;
		  }else if(encoder.compareToIgnoreCase("ISO8859-10") == 0){
			  encOk = true;
		  }
		  
		  // Any other name, such as "UTF-8", is replaced by Latin-1 instead of failing, so main
		  // can still build the writer.
		  if(!encOk){
			  encoder = "ISO8859-1";
		  }
		  return encoder;  
		}catch(Exception E){
			E.printStackTrace();
			return encoder;
		}
}	

		 
	/**
	 * Expects text.xls in the working directory and writes text.bin there. An optional first
	 * argument selects the output charset.
	 */
	public static void main(String[] args) {
		String filepath = ".//";
		try{
			POIFSFileSystem fs = new POIFSFileSystem(new FileInputStream(filepath+"text.xls"));
			HSSFWorkbook wb = new HSSFWorkbook(fs);
			HSSFSheet sheet = wb.getSheetAt(0);
			// getLastRowNum is zero-based, so adding one gives a row count; rows inside that range
			// can still be null.
			int rows = sheet.getLastRowNum() + 1; 
			int cols = 0; 
			int tmp = 0;    
			// Scans at least ten rows, even in a shorter sheet, and takes the widest physical row
			// as the column count. getRow returns null past the end, and the null check skips
			// those rows.
			for(int i = 0; i < 10 || i < rows; i++) {
				HSSFRow row = sheet.getRow(i);
				if(row != null) {
					tmp = sheet.getRow(i).getPhysicalNumberOfCells();
					if(tmp > cols)cols = tmp;
				}
			}
			int maxLen = 0;
			for(int r = 0; r < rows; r++) {
				HSSFRow row = sheet.getRow(r);
				if(row != null) {
					String str = "";
					for(int c = 0; c < cols; c++) {
						// The first four rows are header rows and change nothing.
						if(r >= 4){
							HSSFCell cell = row.getCell(c);
							if(cell != null) {
								// Column 1 is visited before column 6 in this loop, so str already
								// holds the row's chosen text when its indices are applied. str
								// restarts empty on each row, so a row without a column 1 cell
								// writes empty strings.
								if(c == 1){
									double len = cell.getStringCellValue().trim().length();
									// Column 8 must be a text cell holding the length limit. A
									// numeric or missing cell throws and ends the spreadsheet pass
									// for this row and all later rows. Example: with "23" there, a
									// column 1 text of 30 characters after trimming is replaced by
									// column 4. The trimmed length is compared, but the untrimmed
									// cell value is what gets stored.
									maxLen = Integer.parseInt(row.getCell(8).getStringCellValue().trim());
									// too long texts fall back to the text in column 4
						    	    if(len <= maxLen)str = cell.getStringCellValue();
						    	    else str = row.getCell(4).getStringCellValue();
					 			}
								if(c == 6){
									HSSFRichTextString str2 = cell.getRichStringCellValue() ;
									// Column 6 lists target textdata positions separated by
									// commas, e.g. "12, 40" stores str at positions 12 and 40.
									// With a limit of 10, split yields at most ten parts. Empty
									// parts from doubled or trailing commas are kept by split and
									// skipped below.
									String[] indexArr = str2.getString().split(",", 10);
									for(int k = 0; k < indexArr.length; k++){
										if(!indexArr[k].isEmpty()){
											indexArr[k] = indexArr[k].trim();
											// A position outside textdata throws and stops the
											// spreadsheet pass; texts already replaced stay
											// replaced.
											textdata[Integer.parseInt(indexArr[k])] = str;
											// Logs the text followed directly by its index, with
											// no separator.
											System.out.print(str + Integer.parseInt(indexArr[k]) + "\r\n");
										}
									}									
								}
							}
						}
					}
				} 
			}
		}catch(Exception ioe){
			// A reading failure is only logged. The file step below still runs with the built-in
			// texts plus those replaced so far.
			ioe.printStackTrace();
		}
		
		try{
			// Creating the output stream replaces any existing text.bin.
			fileT = new File(filepath+"text.bin");
			fosT = new FileOutputStream(fileT);
			String encodeFormat = "ISO8859-1";
			if(args.length > 0){
				encodeFormat = encodeTextData(args[0]);// ISO8859-1,ISO8859-2,ISO8859-3,
			}else{
				encodeFormat = "ISO8859-1";//default ISO8859-1
			}
			// write(int) passes each char as one code unit. With a single-byte ISO 8859 charset it
			// becomes one byte, and the write(0) after it makes each slot two bytes.
			OutputStreamWriter dosT = new OutputStreamWriter(fosT, encodeFormat);
			// every text gets 32 slots of a character followed by a zero
			for(int k=0; k<textdata.length; k++) {				
				for(int j=0; j<textdata[k].length(); j++) {
					// Position 31 writes the terminating zero in place of a character, so at most 31 characters are
					// stored.
					if(j != 31){
						if(j > 31){ //In case one text takes 2 textchar
							//do nothing
						}else{
							// Example: "Sí" gives 'S',0,'í',0 here, then 30 zero pairs from the
							// padding loop, 64 bytes in all.
							dosT.write(textdata[k].charAt(j));
							dosT.write(0);
						}
					}else{
						dosT.write(0);
						dosT.write(0);
					}
				}
				// For texts of 32 or more characters this loop does not run.
				for(int a = 32 - textdata[k].length(); a > 0; a--){
					dosT.write(0);
					dosT.write(0);
				}
				
				// Flushing after each text pushes the finished record through the encoder to fosT.
				dosT.flush();
			}
			// Closing the writer also closes fosT and completes text.bin.
			dosT.close();
			System.out.print("Finished file");
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
