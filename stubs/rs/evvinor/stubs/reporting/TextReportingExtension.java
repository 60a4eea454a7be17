// Stand-in for the reporting module that registers the generic service REPORTING_SERVICE, which is
// not part of this code: written from its one caller (print in PzDialogUpravljanjeDokumentima),
// which passes the documents to print under "DOKUMENTI". Each document is rendered as plain text
// into ~/.evvinor/reports/<idDok>.txt (kept in the session as "REPORT_<idDok>" until the document
// changes, see PzCacheUtility) and all of them are shown in the window "Štampa dokumenata".
package rs.evvinor.stubs.reporting;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import rs.evvinor.core.PzApplication;
import rs.evvinor.core.PzExtension;
import rs.evvinor.core.PzGenericService;
import rs.evvinor.core.PzRuntimeStore;
import rs.evvinor.core.format.PzFormatFactory;
import rs.evvinor.db.PzArtikalDokument;
import rs.evvinor.db.PzDokument;

public class TextReportingExtension implements PzExtension, PzGenericService {

	public void initExtension(PzApplication application) {
		application.getGenericServiceRegistry().putService("REPORTING_SERVICE", this);
	}

	public void load() {
	}

	public void unload() {
	}

	/** Renders the documents under "DOKUMENTI" and returns the whole text shown. */
	public Object run(Map<Object, Object> params) throws Exception {
		File folder = new File(PzApplication.getApplication().getDataFolder(), "reports");
		folder.mkdirs();
		PzRuntimeStore store = PzApplication.getApplication().getSession().getRuntimeStore();
		StringBuilder all = new StringBuilder();
		for (PzDokument d : (List<PzDokument>) params.get("DOKUMENTI")) {
			String text = (String) store.get("REPORT_" + d.getIdDok());
			if (text == null) {
				text = render(d);
				store.put("REPORT_" + d.getIdDok(), text);
			}
			Files.write(new File(folder, d.getIdDok() + ".txt").toPath(), text.getBytes(StandardCharsets.UTF_8));
			all.append(text).append('\n');
		}
		JDialog window = new JDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow(), "Štampa dokumenata");
		JTextArea area = new JTextArea(all.toString());
		area.setEditable(false);
		area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
		window.add(new JScrollPane(area));
		window.setSize(new Dimension(700, 500));
		window.setLocationRelativeTo(window.getOwner());
		window.setVisible(true);
		return all.toString();
	}

	private static String render(PzDokument d) {
		StringBuilder s = new StringBuilder();
		s.append(d.getTip()).append(' ').append(d.getOznDokumenta()).append('\n');
		s.append("Datum: ").append(d.getDatum() == null ? "" : PzFormatFactory.getDateFormat().format(d.getDatum())).append('\n');
		if (d.getRadnajedinica() != null)
			s.append("Radna jedinica: ").append(d.getRadnajedinica().getNaziv()).append('\n');
		if (d.getKomitent() != null)
			s.append("Komitent: ").append(d.getKomitent().getNaziv()).append('\n');
		if (d.getArtikalDocuments() != null)
			for (PzArtikalDokument a : d.getArtikalDocuments())
				s.append(String.format("%4d  %-12s %-30s %10.2f x %12.2f%n", a.getId().getrBroj(), a.getSifra(), a.getNaziv(), a.getKolicina(), a.getCena()));
		s.append("Iznos: ").append(d.getIznos() == null ? "" : d.getIznos().toPlainString()).append('\n');
		return s.toString();
	}
}
