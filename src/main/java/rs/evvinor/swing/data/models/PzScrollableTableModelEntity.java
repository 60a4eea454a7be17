package rs.evvinor.swing.data.models;

import java.util.Vector;

import org.eclipse.persistence.queries.ScrollableCursor;

import rs.evvinor.db.PzEntity;

/**
 * Table model that reads entities from a ScrollableCursor and also
 * allows adding new entities and changing existing ones.
 * 
 */
public class PzScrollableTableModelEntity extends PzManageableTableModel {
    private static final long            serialVersionUID = 1L;

    private ScrollableCursor             cursor;

    /**
     * Map from scrollable cursor to local storage. Each element in this map has reference
     * value pointing to the place from where it came. If element is updated its reference
     * value will point to the local storage which holds all updated (inserted or changed)
     * elements. Rows then pull information from corresponding places.
     */
    ScrollableMap                        map;

    /**
     * Constructor without cursor. Use setScrollableCursor to initialize cursor
     * for this model.
     */
    public PzScrollableTableModelEntity() {
        map = new ScrollableMap(null);
    }
    
    /**
     * Constructor that specifies cursor this model uses to read from.
     * 
     * @param cursor
     */
    public PzScrollableTableModelEntity(ScrollableCursor cursor) {
        this.cursor = cursor;
        map = new ScrollableMap(cursor);
    }

    public void setScrollableCursor(ScrollableCursor cursor) {
        this.cursor = cursor;
        map = new ScrollableMap(cursor);
        // The new map discards every entity previously inserted or updated through this model,
        // because local storage belongs to the old map.
        super.refresh();
    }

    public ScrollableCursor getCursor() {
        return cursor;
    }

    /**
     * Synchronized overrides of PzManageableTableModel basic methods.
     */
    @Override
    public synchronized void insert(PzEntity entity) {
        // The check box row goes in at the index the new entity is about to take: map.size()
        // before the insert equals that index, so with 5 rows the new row becomes row 5.
        insertCheckBoxRowAt(map.size());
        map.insert(entity);

        super.refresh();
    }

    @Override
    public synchronized void update(int index, PzEntity entity) {
        map.update(index, entity);
    }

    @Override
    public synchronized void remove(int index) {
        // The map reference and the check box row are removed at the same index, so both lists
        // keep the same row order.
        map.delete(index);
        removeCheckBoxRow(index);
    }

    @Override
    public synchronized int getRowCount() {
        return map.size();
    }

    @Override
    public synchronized PzEntity getEntity(int index) {
        return map.get(index);
    }

    /**
     * Each row is a MapElement that points either at a cursor position or at a slot in local
     * storage. Row order is the order of the map vector, not of the cursor.
     */
    private static class ScrollableMap {
        /**
         * These are the two values of MapElement.readFrom: false means the id is a cursor
         * position, and true means it is a storage index.
         */
        public static boolean CURSOR = false, STORAGE = true;

        Vector<MapElement>              map;       // list of references
        private ScrollableCursor        cursor;
        private Vector<PzEntity>        storage;   // data storage
                                                    // here we have data we are going
                                                    // to manipulate in future
                                                    // (these are newly inserted or
                                                    // updated entities)

        public ScrollableMap(ScrollableCursor cursor) {
            this.cursor = cursor;

            storage = new Vector<PzEntity>();
            map = new Vector<MapElement>();

            // With a null cursor the map starts empty, and rows come only from insert.
            if (cursor != null) {
                for (int i = 0; i < cursor.size(); i++)
                    map.addElement(new MapElement(i, CURSOR));
            }
        }

        public PzEntity get(int i) {
            // On an empty map any index yields null instead of an index exception.
            if (map.size() == 0)
                return null;

            // A cursor row is read by positioning with absolute(id) and then calling next(). If
            // positioning fails, the row reads as null.
            if (map.elementAt(i).getReadFrom() == CURSOR && cursor != null) {
                if (cursor.absolute(map.elementAt(i).getId()))
                    return (PzEntity) cursor.next();
                else
                    return null;
            }
            else
                return storage.elementAt(map.elementAt(i).getId());
        }

        public void insert(PzEntity entity) {
            // The id is the storage size before adding, so it equals the entity's index in
            // storage. If storage holds 2 entities, the new one gets id 2.
            int id = storage.size();
            storage.addElement(entity);
            map.addElement(new MapElement(id, STORAGE));
        }

        public void update(int i, PzEntity entity) {
            // if element is already in internal storage, update entity,
            // but keep index - rest is the same
            if (map.elementAt(i).getReadFrom() == STORAGE)
                storage.setElementAt(entity, map.elementAt(i).getId());
            else {
                // if element did not exist in local storage, then add it there
                int id = storage.size();
                storage.addElement(entity);
                // The element keeps its place in the map, so the row index does not change. Only
                // its source switches to storage, and the cursor row is left untouched.
                map.elementAt(i).setId(id);
                map.elementAt(i).setReadFrom(STORAGE);
            }

        }

        public void delete(int i) {
            // Only the reference is removed. Storage entries are never removed, so the ids held by
            // other elements stay valid.
            map.remove(i);
        }

        public int size() {
            return map.size();
        }

        /**
         * The id means a cursor position when readFrom is CURSOR, and an index into storage when
         * it is STORAGE.
         */
        private static class MapElement {
            private int     id;
            private boolean readFrom;

            public MapElement(int id, boolean readFrom) {
                this.id = id;
                this.readFrom = readFrom;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public boolean getReadFrom() {
                return readFrom;
            }

            public void setReadFrom(boolean readFrom) {
                this.readFrom = readFrom;
            }
        }
    }
}
