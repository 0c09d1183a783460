package io.graphml.serial;

import java.util.HashMap;
import java.util.Map;

/**
 * The columns and rows of the table being read, by id; a read context holds it under FW.class.
 */
final class FW {
    private final Map columns = new HashMap();
    private final Map rows = new HashMap();

    FW() {
    }

    /**
     * Separate maps, so one id can name a column and a row; a repeated id replaces.
     */
    void put(String id, F.N.F.a column) {
        columns.put(id, column);
    }

    void put(String id, F.N.F.FB row) {
        rows.put(id, row);
    }

    /**
     * Null when no column has this id.
     */
    F.N.F.a F(String id) {
        return (F.N.F.a)columns.get(id);
    }

    F.N.F.FB F_4(String id) {
        return (F.N.F.FB)rows.get(id);
    }
}
