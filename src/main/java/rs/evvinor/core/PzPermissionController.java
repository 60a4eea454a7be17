/*
 * Decides whether the current user may perform an operation or see an item. operationAllowed turns
 * a permission expression of name[flags] terms into a boolean expression by replacing each term
 * with a true or false comparison, then evaluates it with PzExpressionParser. itemAvailable checks
 * admin markers first, then the user's and the group's Dozvola records, which are cached in fields
 * on first use.
 */
package rs.evvinor.core;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rs.evvinor.db.entity.Dozvola;
import rs.evvinor.util.PzExpressionParser;

public class PzPermissionController {

    private PzApplication application;
    /**
     * Matches a bracket of up to nine r, w or x letters; because every letter is optional, an
     * empty "[]" also matches.
     */
    private final String flagPattern = "\\[([rwx]?[rwx]?[rwx]?){1,3}\\]";
    /**
     * A term is one to four word characters before the bracket, so "kasa[rw]" is a term but a
     * five-letter name is only matched by its last four letters.
     */
    private final String fullPattern = "\\w{1,4}" + flagPattern;
    private List<Dozvola> dozvole;
    private List<Dozvola> dozvoleGrupe;
    private String groupFlags;

    public PzPermissionController(PzApplication application) {
        this.application = application;
    }

    public boolean operationAllowed(String flags) throws PzExpressionParser.PzExpressionParserException {

        String userFlags = "kasa/imprac";

        if (userFlags.equals("A")) {// ako je admin radi sta god zeli, ako nije admin proveravaj u odnosu na flag
            return true;
        }

        // A null or empty expression means no restriction and yields true.
        if (flags != null && !flags.equals("")) {

            String expression = new String(flags);
            // svaki deo izraza se zamenjuje sa (1 > 0) ili (1 < 0)
            Pattern p = Pattern.compile(fullPattern);
            Matcher m = p.matcher(flags);

            // The matcher scans the original flags while replacements go to the copy, so the
            // positions it finds stay valid.
            while (m.find()) {

                String part = m.group();

                if (satisfies(part, userFlags)) {//zadovoljava uslov
                    // replaceAll substitutes every standalone occurrence of the term, so repeated terms are
                    // resolved on the first match. Example: "ab[r]" becomes "(1 > 0)" if the user
                    // flags hold ab with r.
                    expression = expression.replaceAll("(?<!\\w)" + Pattern.quote(part), "(1 > 0)");
                } else {
                    expression = expression.replaceAll("(?<!\\w)" + Pattern.quote(part), "(1 < 0)");
                }
            }

            return PzExpressionParser.getBoolean(expression);
        }


        return true;// ako nije admin i flag je prazan
    }

    //moze samo da se prosledi da se vidi da li je dostupna stavka
    public boolean itemAvailable(String tip, String itemId) {

        //svi imaju zabranjeno ako nesto nije dozvoljeno

        String userFlags = application.getSession().getLoggedUser().getPrivilegije();
        // groupFlags is recomputed on each call from the user's group, falling back to an empty
        // string when there is no group.
        if (application.getSession().getLoggedUser().getPzuser() != null) {
            groupFlags = application.getSession().getLoggedUser().getPzuser().getPrivilegije();
        } else {
            groupFlags = "";
        }
        // Any "A" or "a" anywhere in the user's or group's privilege string grants everything
        // before tip and itemId are checked, so admins get true even for null arguments.
        if ((userFlags != null && (userFlags.contains("A") || userFlags.contains("a")))) {
            return true;
        }

        if ((groupFlags != null && (groupFlags.contains("A") || groupFlags.contains("a")))) {
            return true;
        }


        if (tip != null && itemId != null) {

            // Both lists are loaded on the first call and kept in the fields; later calls reuse
            // them as they are.
            if (dozvole == null) {
                dozvole = application.getSession().getLoggedUser().getDozvolas();
            }

            if (dozvoleGrupe == null && application.getSession().getLoggedUser().getPzuser() != null) {
                dozvoleGrupe = application.getSession().getLoggedUser().getPzuser().getDozvolas();
            }


            boolean available = false;
            Iterator i = dozvole.iterator();

            while (i.hasNext() && !available) {

                Dozvola d = (Dozvola) i.next();
                if (d.getId().getTip().equals(tip)) {
                    String c = getClassFromId(d.getId().getOpcija());
                    String p = getParameterFromId(d.getId().getOpcija());

                    // The option is rebuilt from its class and first bracket content, so
                    // "Menu[save]" matches itemId "Menu[save]", and any text after the first
                    // bracket pair is ignored.
                    if ((c + "[" + p + "]").equals(itemId)) {
                        available = true;
                    }
                }
            }
            // Group permissions are searched only when the user's own list gave no match.
            if (available == false && dozvoleGrupe != null && dozvoleGrupe.size() != 0) {
                Iterator grupe = dozvoleGrupe.iterator();

                while (grupe.hasNext() && !available) {
                    Dozvola dg = (Dozvola) grupe.next();

                    if (dg.getId().getTip().equals(tip)) {
                        String c = getClassFromId(dg.getId().getOpcija());
                        String p = getParameterFromId(dg.getId().getOpcija());

                        if ((c + "[" + p + "]").equals(itemId)) {
                            available = true;
                        }
                    }
                }
            }
            return available;
        } else {
            return false;
        }
    }

    /**
     * A term passes when userFlags holds the same name, not preceded by a word character, whose
     * bracket contains every requested letter. Example: part "ab[rw]" with userFlags "ab[r]
     * cd[rwx]" finds "ab[r]", but 'w' is missing, so the result is false; "ab[]" passes whenever
     * the name is present.
     */
    private boolean satisfies(String part, String userFlags) {

        String name = part.substring(0, part.indexOf("["));

        Pattern p = Pattern.compile("(?<!\\w)" + name + flagPattern);
        Matcher m = p.matcher(userFlags);
        String userFlag = null;
        if (m.find()) {
            userFlag = m.group();
        } else {
            return false;
        }

        String pFlags = part.substring(part.indexOf("[") + 1, part.indexOf("]"));
        String uFlags = userFlag.substring(userFlag.indexOf("[") + 1, userFlag.indexOf("]"));

        boolean contains = true;

        for (int i = 0; i < pFlags.length(); i++) {
            if (uFlags.indexOf(pFlags.charAt(i)) == -1) {
                contains = false;
                break;
            }
        }

        return contains;
    }

    public static void main(String[] args) throws PzExpressionParser.PzExpressionParserException {

        PzPermissionController pc = new PzPermissionController(null);
        System.out.print(pc.operationAllowed("kasa/imprac"));
    }

    /**
     * Requires a '[' in id; otherwise substring throws StringIndexOutOfBoundsException.
     */
    private String getClassFromId(String id) {
        return id.substring(0, id.indexOf('['));
    }

    /**
     * Takes the first non-empty bracket content; with none the result is null, and the rebuilt
     * option reads "Cls[null]".
     */
    private String getParameterFromId(String id) {
        String pattern = "\\[.+?\\]";
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(id);

        String rez = null;
        if (m.find()) {
            rez = m.group().replace("[", "").replace("]", "");
        }
        return rez;
    }
}
