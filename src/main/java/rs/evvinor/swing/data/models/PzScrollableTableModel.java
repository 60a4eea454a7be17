package rs.evvinor.swing.data.models;

import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.cheffo.jeplite.ParseException;
import org.eclipse.persistence.queries.ScrollableCursor;

/**
 * Model tabele koji podatke cita iz ScrollableCursor-a.
 * Pored kolona iz kursora, model omogucuje dodavanje kolona cija se vrednost
 * kalkulise prema zadatom izrazu nad vrednostima ostalih kolona.
 * Unutrasnja klasa <i>ColumnLookup</i> prema rednom broju kolone u tabeli
 * vraca vrednost iz kursora ili kalkulisanu vrednost sacuvanog izraza.
 * @see PzAbstractTableModel
 */
public class PzScrollableTableModel extends PzAbstractTableModel
{
 
	/**
	 * Here cursor, columns and columnLookup stay null, and row and column counts report 0.
	 */
	public PzScrollableTableModel(){};
	
    private volatile ScrollableCursor cursor;
    private Vector<String> columns;
   
    ColumnLookup columnLookup;
	
    /**
     * Metoda za inicijalizaciju skroler table modela.
     * @param cursor -- definise Pointer na bazu podataka.
     * @param columnNames -- definise nazive kolona u modelu.
     */
    public PzScrollableTableModel(ScrollableCursor cursor, String[] columnNames) 
    {
        this.cursor = cursor;
        // The names are copied into a new Vector, so insertColumn never writes into the caller's
        // array.
        this.columns = new Vector<String>(Arrays.asList(columnNames)); 
        columnLookup = new ColumnLookup(cursor,this);
    }
 
    
    /**
     * Postavlja novi pointer na bazu podataka.
     * @param cursor
     */
    public synchronized void setScrollableCursor(ScrollableCursor cursor) 
    {
        this.cursor = cursor;
        // Formulas added by insertColumn live in the lookup, so they are not carried over to the
        // new one.
        if(columnLookup!=null)
        {
        	for(int i=columnLookup.lookup.size()-1; i>=0; i--)
        	{
        		if(columnLookup.lookup.elementAt(i).getReadFrom()==ColumnLookup.STORAGE)columns.removeElementAt(i);
        	}
        }
        columnLookup = new ColumnLookup(cursor,this);
        fireTableStructureChanged();
    }
    
    public synchronized ScrollableCursor getCursor(){return this.cursor;}
 
    @Override
    public synchronized int getRowCount() 
    {
    	// A null or closed cursor reads as an empty table.
    	if(cursor==null || cursor.isClosed())return 0;
    	return cursor.size();
    }
    
    @Override
    public synchronized int getColumnCount() 
    {
    	if(columns!=null && cursor!=null && !cursor.isClosed())return columns.size();
    	return 0;
    }
    
    @Override
    public synchronized String getColumnName(int columnIndex) 
    {
    	if(columns!=null && !cursor.isClosed())
    	{
    		return columns.elementAt(columnIndex);
    	}
    	return null;
    }
    
    @Override
    public synchronized Object getValueAt(int rowIndex, int columnIndex) 
    {
    	// A formula that fails to parse is printed, and the cell shows null.
    	try {return columnLookup.getValueAtLookup(rowIndex, columnIndex);} catch(ParseException ex)
    	{ 
    		ex.printStackTrace();
    	}
    	return null;
    }
    
    @Override
    public synchronized boolean isCellEditable(int rowIndex, int columnIndex) 
    {
        return false;
    }
    
    @Override
    public synchronized void setValueAt(Object aValue, int rowIndex, int columnIndex) 
    {
    	//model za scrollable table nije editabilan, samo je definisana kalkulacija nad vrednostima iz baze
        throw new IllegalArgumentException("Cannot set value on scrollable table!");
    }
    
    
    /**
     * Omogucuje umetanje nove kolone u tabelu, prema zadatoj kalkulaciji u odnosu na vrednosti ostalih kolona.
     * Formula za kalkulaciju je prosledena kao string u obliku INFIX tipa.<br/>
     * Ukoliko prilikom kreiranja formule zelimo da referenciramo vrednosti kolone sa recimo index-om 2,
     * onda je dovoljno da koristimo oblik formatiranja $2$ za referenciranje kolone.
     * Indeksi u formuli se odnose na kolone pre umetanja; indeksi na poziciji nove kolone
     * ili iza nje se automatski uvecavaju za jedan.
     * <br/>
     * PR:
     * <br/>
     * Za kolone po redu imena Kol1,Kol2,Kol3, zelimo da definisemo novu kolonu sa imenom Kol4, a ciji
     * je sadrzaj formula koja kolonu Kol1 mnozi sa kolonom Kol3. Tada u metodu
     * prosledjujemo:<br/>
     * 1)<i>column</i>=3<br/>
     * 2)<i>expression</i>=$0$*$2$<br/>
     * 3)<i>columnName</i>="Kol4"<br/> 
     * @param column -- index nove kolone u tabeli
     * @param expression -- formula za kalkuliranje, format je preporucen kao u PR:
     * @param columnName -- naziv nove kolone, za koju zelimo da se zada potrebna kalkulacija
     */
    public void insertColumn(int column, String expression, String columnName)
    {
    	//Pomoci za update formule
    	String pattern = null;
    	Matcher matcher = null;
    	Pattern compiled = null;

    	//Prepisivanje formule uz pomeranje indeksa kolona koje su na poziciji nove kolone ili iza nje
    	String replace = "";
    	// The formula is copied character by character, and each $n$ with n at or after the new
    	// column becomes $n+1$. For example, inserting at column 1 turns "$0$*$2$" into "$0$*$3$".
    	for(int i=0; i< expression.length(); i++)
    	{
    		if(expression.substring(i,i+1).equalsIgnoreCase("$") && i < expression.length()-1)
    		{
    			String pomocni =  expression.substring(i,i+2);
    			while(!pomocni.endsWith("$"))
    			{
    				pomocni += expression.substring(i+2,i+3);
    				// This keeps the outer loop past the characters already collected into the
    				// reference.
    				i++;//Da ne bi necitane karaktere analizirao kao dodatna polja
    			}
    			//Trazimo kolonu koja je referencirana u formuli
    			for(int j=0; j<getColumnCount(); j++)
    			{
    				pattern = new StringBuilder("\\$").append(j).append("\\$").toString();
        			compiled = Pattern.compile(pattern);
        			matcher = compiled.matcher(pomocni);
        		
        			if(matcher.find() && j >= column)
        			{
        				replace += pomocni.replaceAll(new StringBuilder("\\$").append(j).append("\\$").toString(), new StringBuilder("\\$").append(j+1).append("\\$").toString());
        				i++;//Preskacemo nepotrebne karaktere
        				break;
        			}
    				//Kolona ispred nove kolone ostaje nepromenjena
    				matcher = compiled.matcher(pomocni);
        			if(matcher.find() && j< column)
        			{
        				replace += pomocni;
        				i++;//Preskacemo nepotrebne karaktere
        				break;
        			}
    			}
    		}
    		else
    		{
    			replace = replace+ expression.substring(i,i+1);
    		}
    	}
    	//Dodavanje nove kolone i njene formule u model
    	for(int k=0; k<columnLookup.storage.size(); k++)
    	{
    		columnLookup.storage.set(k, shiftReferences(columnLookup.storage.get(k), column));
    	}
    	columns.insertElementAt(columnName, column);
    	columnLookup.insert(replace,column);
    	fireTableStructureChanged();
    }
    
    private static String shiftReferences(String formula, int column)
    {
    	Matcher m = Pattern.compile("\\$(\\d+)\\$").matcher(formula);
    	StringBuffer sb = new StringBuffer();
    	while(m.find())
    	{
    		int n = Integer.parseInt(m.group(1));
    		m.appendReplacement(sb, "\\$" + (n >= column ? n + 1 : n) + "\\$");
    	}
    	m.appendTail(sb);
    	return sb.toString();
    }
    
    /*Mapira kolone tabele na kolone kursora ili na sacuvane formule*/
    private static class ColumnLookup
    {
    	public static boolean CURSOR = false;
    	public static boolean STORAGE = true;
    	 PzAbstractTableModel model;
         Vector<MapElement> lookup;
    	private ScrollableCursor cursor;
       private Vector<String> storage;
       
       
       public ColumnLookup(ScrollableCursor cursor, PzScrollableTableModel model)
       {
    	   this.model = model;
    	   this.cursor = cursor;
    	   this.storage = new Vector<String>();
    	   lookup = new Vector<PzScrollableTableModel.MapElement>();
    	   // A null or empty cursor maps no cursor columns.
    	   if(cursor==null || cursor.size()==0)return;
    	   
    	   // One row is read only to learn how many values each cursor row holds.
    	   cursor.absolute(0);
    	   Object[] nizObjekata = (Object[])cursor.next();
    	   for(int i=0; i<nizObjekata.length; i++)
    	   {
    		   lookup.addElement(new MapElement(i,CURSOR));
    	   }
       }
     
       public Object getValueAtLookup(int row, int column) throws ParseException
       {
    	   cursor.absolute(row);
    	   // For cursor entries id is the column index inside the cursor row. For formula entries
    	   // it is the index in storage.
    	   if(lookup.elementAt(column).getReadFrom()==CURSOR)//cita iz kursora
    	   {
    		   //Indeks kolone u kursoru se cuva u lookup-u
    		   return ((Object[])cursor.next())[lookup.elementAt(column).getId()];
    	   }
    	   // The formula goes through the model's own getValueAt, so it may reference other
    	   // inserted formula columns by their view index.
    	   return model.calculateExpression(storage.get(lookup.elementAt(column).getId()), row);



    };
      
       public void insert(String value, int column)
       {
    	   storage.addElement(value);
    	   // Storage only grows, so ids follow insertion order, not column position. For example,
    	   // two formulas get ids 0 and 1 wherever they are placed.
    	   lookup.insertElementAt(new MapElement(storage.size()-1,STORAGE), column);
      }
       
    }
    
    private static class MapElement
    {
    	private int id;
    	private boolean readFrom;
    	
    	public MapElement(int id, boolean readFrom)
    	{
    		this.id= id;
    		this.readFrom = readFrom;
    	}
    	
    	public int getId(){return this.id;}
    	public boolean getReadFrom(){return this.readFrom;}
    }
}
