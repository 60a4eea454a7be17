package rs.evvinor.swing.data.models;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.table.AbstractTableModel;

import org.cheffo.jeplite.JEP;
import org.cheffo.jeplite.ParseException;

import rs.evvinor.core.format.BDConverter;

/**
 * <p>Apstraktni model koji nudi funkcionalnosti za kalkulaciju nad podacima prilikom
 * prikaza u tabeli. Resenje je implementirano preko JEP kalkulatora, cime smo omogucili:
 * <ul>
 * <li>kalkulaciju podataka u zavisnosti od unetih formula</li>
 * <li>sumiranje podataka u tabeli za prosledjene formule</li>
 * </ul>
 * Kolone se u izrazu referenciraju rednim brojem u formatu $broj_kolone$.
 * </p>
 */
public abstract class PzAbstractTableModel extends AbstractTableModel 
{

	private static final long serialVersionUID = -8847742730600265113L;
	
	protected JEP jep;
	
	/**
	 * Kalkulise vrednost posmatranog izraza za zadati red.
	 * Prilikom pravljenja izraza za kalkulacije kolone se referenciraju po rednom broju kolone.
	 * Recimo, formula <i>$1$+$3$</i> ce opisati racunanje vrednosti polja
	 * koja predstavljaju sabiranje vrednosti kolone sa rednim brojem jedan <u>i</u> vrednosti kolone
	 * sa rednim brojem tri. Null vrednost kolone se racuna kao nula, a nenumericka vrednost
	 * izaziva NumberFormatException.
	 * @param expression -- aritmeticki izraz koji se sadri u string formatu formiran
	 * 	tako da se u njemu prosledjuju redni brojevi kolona sa sledecim formatom $broj_kolone$
	 * @param row -- redni broj reda za koji se vrsi kalkulacija
	 * @return vrednost kalkulisanog izraza
	 * @throws ParseException
	 */
	public double calculateExpression(String expression, int row) throws ParseException 
	{
		String resolved = new String(expression);		
		String pattern = null;
		Matcher matcher = null;
		Pattern compiled = null;
		// Only indices 0 to getColumnCount()-1 are replaced. A placeholder outside that range is
		// left in the text as is.
		for(int i=0; i<getColumnCount(); i++)
		{
			pattern = new StringBuilder("\\$").append(i).append("\\$").toString();
			compiled = Pattern.compile(pattern);
			matcher = compiled.matcher(resolved);
		
			// Only columns that appear in the expression are checked, so a non-numeric value in an
			// unreferenced column does not raise. Each placeholder is closed by a second $, so $1$
			// never matches inside $10$.
			if (matcher.find()) 
			{
				if(!isNumeric(getValueAt(row, i)) && getValueAt(row, i) != null)throw new NumberFormatException(new StringBuilder("Vrednost izraza $").append(i)
						.append(" nije numerickog tipa").toString());
				String regex = new StringBuilder("\\$").append(i).append("\\$").toString();
				// A null cell becomes 0. For example, "$1$+$3$" with column 1 = 2 and column 3 =
				// null resolves to "2+0", which is 2.
				resolved = resolved.replaceAll(regex, getValueAt(row, i) == null? "0": getValueAt(row, i).toString());				
			}
		}
		jep = new JEP();
		jep.parseExpression(resolved);
		double value = jep.getValue();	
		return value;
	}
	
	private boolean isNumeric(Object val) 
	{
		if(val == null)  
			return false;
	    try
	    {
	        Double.parseDouble(val.toString());
	        return true;
	    }
	    catch(NumberFormatException e)
	    {
	        return false;
	    }	    
	}
	
	/**
	 * Prolazi kroz celu tabelu i vraca vrednost koja predstavlja sumu izraza
	 * proslednog kao argument formatiran kao <i>$rb1$+$rb2$</i> gde je dobijena
	 * vrednost zbir vrednosti kolone koja ima prosledjeni redni broj <i>rb1</i>
	 * i kolone koja ima prosledjeni redni broj <i>rb2</i>.
	 * @param expression -- izraz prema kojoj se vrsi suma
	 * @return suma zadatog izraza
	 * @throws ParseException -- 
	 */
	public double sumAll(String expression) throws ParseException
	{
		 // On an empty table the range is 0 to -1, the loop does not run, and the result is 0.
		 return sum(0, getRowCount()-1, expression);
	}
	
	/**
	 * Vrsi sumiranje za sve elemente (redove) u tabeli.<br/>
	 * Povratna vrednost je niz sa onoliko suma koliko je zadato izraza.
	 * @param expressions -- lista izraza koji se sumiraju
	 * @return sume zadatih izraza
	 * @throws ParseException -- 
	 */
	public BigDecimal[] sumAll(String[] expressions) throws ParseException
	{
		return sum(0, getRowCount()-1, expressions);
	}
	
	/**
	 * Vrsi sumiranje za sve elemente iz zadatog opsega (redova) u tabeli.
	 * @param startRow -- pocetni index sumiranja
	 * @param endRow -- zavrsni index sumiranja
	 * @param expression -- izraz koji se sumira
	 * @return rezultat
	 * @throws ParseException -- 
	 */
	public double sum(int startRow, int endRow, String expression) throws ParseException
	{
		BigDecimal suma = new BigDecimal(0);
		String resolved = "";		
		// endRow is inclusive. No numeric check is made here, and a null cell counts as 0.
		for(int i = startRow; i< endRow +1; i++)
		{
			resolved = new String(expression);	
			for(int j=0; j<getColumnCount(); j++)resolved = resolved.replaceAll(new StringBuilder("\\$").append(j).append("\\$").toString(), getValueAt(i, j) !=null ? getValueAt(i, j).toString():"0");
			jep = new JEP();
			jep.parseExpression(resolved);
			suma = suma.add(BDConverter.getIznos(jep.getValue()));
		}
		return suma.doubleValue();
	}
	
	/**
	 * Vrsi sumiranje za sve elemente iz zadatog opsega (redova) u tabeli.<br/>
	 * Povratna vrednost je niz sa onoliko suma koliko je zadato izraza.
	 * @param startRow -- pocetni index sumiranja
	 * @param endRow -- zavrsni index sumiranja
	 * @param expressions -- lista izraza koji se sumiraju
	 * @return sume zadatih izraza
	 * @throws ParseException -- 
	 */
	public BigDecimal[] sum(int startRow, int endRow, String[] expressions) throws ParseException
	{
		BigDecimal[] suma = new BigDecimal[expressions.length];
		// An empty range returns an array of zeros. Otherwise every entry is set on the first row,
		// so no element is null on return.
		if(endRow < startRow)
		{
			for(int i =0; i<suma.length; i++)suma[i] = BigDecimal.ZERO;
		}
		String[] replaced = null;
		// One parser is reused for every row and expression here, while the other methods create a
		// new one for each evaluation.
		jep = new JEP();
		for(int i = startRow; i< endRow +1; i++)
		{
			replaced = new String[expressions.length];
			for(int j=0; j<getColumnCount(); j++)
			{
				for(int k=0; k<replaced.length; k++)
				{
					// Each row starts again from the original expressions, so values from the
					// previous row are never carried over.
					if(replaced[k]==null) replaced[k] =  expressions[k];
					replaced[k] = replaced[k].replaceAll(new StringBuilder("\\$").append(j).append("\\$").toString(), getValueAt(i, j) !=null ? getValueAt(i, j).toString():"0");
				}
			}
			for(int k=0; k<replaced.length; k++)
			{
				jep.parseExpression(replaced[k]);
				if(suma[k] ==null) suma[k] = new BigDecimal(0);
				// new BigDecimal(double) keeps the exact binary value of the result, unlike the
				// single-expression sum, which passes it through BDConverter.getIznos.
				suma[k] = suma[k].add(new BigDecimal(jep.getValue()));
			}
		}
		return suma;
	}
	
	/**
	 * Vraca indeks kolone prema zadatom nazivu, a ukoliko takav naziv ne postoji vraca -1.
	 * @param name--naziv kolone
	 * @return  indeks kolene
	 */
	public int getColumnIndexByName(String name)
	{
		int rez = -1;
		for(int i =0; i<getColumnCount(); i++)
		{
			// The comparison ignores case, and the first matching column wins.
			if(getColumnName(i).equalsIgnoreCase(name))
			{
				rez = i;
				break;
			}
		}
		return rez;
	}

}
