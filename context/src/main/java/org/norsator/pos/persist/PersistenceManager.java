/*
 * Maps annotated model classes to JDBC tables by reflection, then stores and loads their rows. The
 * data file is loaded only when every scanned table was created in this run. store and find share
 * the column list that columns builds once per class and caches, and every statement names columns
 * upper-cased and double-quoted. store puts the non-key values first and the key values last, so
 * one value array serves both UPDATE and INSERT. toSql and toModel convert type codes and dates in
 * each direction.
 */
package org.norsator.pos.persist;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.norsator.pos.util.model.AbstractTypeCode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.context.annotation.ClassPathScanningCandidateComponentProvider;
import org.springframework.core.io.Resource;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Stores the models marked with {@link TableDef} over JDBC. At start it makes the table of every such
 * model under org.norsator.pos and, when none of them existed, loads the rows of the data file that
 * pos.persist.data-file names. Context models take the table prefix ctx_.
 */
@Component
public class PersistenceManager {

    private static final Logger log = LoggerFactory.getLogger(PersistenceManager.class);

    private final JdbcTemplate jdbc;
    /**
     * Column lists per model class, filled lazily by columns; putIfAbsent keeps the first list
     * stored when two callers fill the same class.
     */
    private final Map<Class<?>, List<Column>> columns = new ConcurrentHashMap<>();

    /** A stored field: its column, and the embedded field that holds it, if any. */
    private record Column(String name, Field field, Field holder) {}

    public PersistenceManager(JdbcTemplate jdbc, @Value("${pos.persist.data-file:}") Resource dataFile) throws Exception {
        this.jdbc = jdbc;
        ClassPathScanningCandidateComponentProvider scanner = new ClassPathScanningCandidateComponentProvider(false);
        scanner.addIncludeFilter(new AnnotationTypeFilter(TableDef.class));
        // Starts true and stays true only if each scanned class had its table made now; if no
        // TableDef class is found, it also stays true.
        boolean fresh = true;
        for (BeanDefinition definition : scanner.findCandidateComponents("org.norsator.pos")) {
            // &= on booleans does not short-circuit, so createTable still runs for the remaining
            // classes after one table already existed.
            fresh &= createTable(ClassUtils.forName(definition.getBeanClassName(), getClass().getClassLoader()));
        }
        // Both a null resource and one that does not exist skip loading.
        if (fresh && dataFile != null && dataFile.exists()) {
            log.info("Loading {}", dataFile);
            // The script runs on a connection that JdbcTemplate.execute acquires and releases.
            jdbc.execute((java.sql.Connection connection) -> {
                new ResourceDatabasePopulator(dataFile).populate(connection);
                return null;
            });
        }
    }

    /**
     * Adds ctx_ for any class whose package starts with org.norsator.pos.context, e.g. currency
     * becomes ctx_currency; a class without TableDef makes getAnnotation return null and throws
     * NullPointerException.
     */
    public static String tableName(Class<?> modelClass) {
        String name = modelClass.getAnnotation(TableDef.class).name();
        return modelClass.getPackageName().startsWith("org.norsator.pos.context") ? "ctx_" + name : name;
    }

    /**
     * Gives callers the same JdbcTemplate for queries this class does not build.
     */
    public JdbcTemplate getJdbcTemplate() {
        return jdbc;
    }

    /** Makes the model's table when missing; true when it was missing. */
    private boolean createTable(Class<?> modelClass) {
        String table = tableName(modelClass);
        // Both sides are compared in upper case, so ctx_code matches a table listed as CTX_CODE; a
        // null or zero count means the table is missing.
        Integer existing = jdbc.queryForObject(
                "SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE UPPER(TABLE_NAME) = ?", Integer.class, table.toUpperCase());
        if (existing != null && existing > 0) {
            return false;
        }
        List<String> definitions = new ArrayList<>();
        // Each column becomes its quoted name plus a SQL type, e.g. roundingAmount gives
        // "ROUNDING_AMOUNT" DECIMAL(19,4).
        for (Column column : columns(modelClass)) {
            ColumnDef def = column.field().getAnnotation(ColumnDef.class);
            String sqlType = sqlType(column.field(), def);
            StringBuilder sql = new StringBuilder(quote(column.name())).append(' ').append(sqlType);
            if (!def.defaultValue().isEmpty()) {
                // Defaults for VARCHAR and CLOB columns are single-quoted with inner quotes
                // doubled, so it's becomes 'it''s'; other types take the default text as written.
                sql.append(" DEFAULT ").append(sqlType.startsWith("VARCHAR") || sqlType.equals("CLOB")
                        ? "'" + def.defaultValue().replace("'", "''") + "'" : def.defaultValue());
            }
            if (def.required()) {
                sql.append(" NOT NULL");
            }
            definitions.add(sql.toString());
        }
        // Key fields come from TableDef.primaryKey, e.g. "stateId,countryId" gives PRIMARY KEY
        // ("STATE_ID", "COUNTRY_ID").
        definitions.add("PRIMARY KEY (" + keyColumns(modelClass).stream().map(c -> quote(c.name())).collect(Collectors.joining(", ")) + ")");
        jdbc.execute("CREATE TABLE " + table + " (" + String.join(", ", definitions) + ")");
        IndexDefs indexes = modelClass.getAnnotation(IndexDefs.class);
        // Without IndexDefs the loop is empty; each IndexDef.column names a Java field that is
        // resolved to its column, and a wrong name throws IllegalArgumentException.
        for (IndexDef index : indexes == null ? new IndexDef[0] : indexes.value()) {
            jdbc.execute("CREATE INDEX " + index.name() + " ON " + table + " (" + quote(column(modelClass, index.column()).name()) + ")");
        }
        return true;
    }

    /** Stores the model: updates the row with its key, else inserts it. */
    public <T> T store(T model) {
        Class<?> modelClass = model.getClass();
        List<Column> key = keyColumns(modelClass);
        // others keeps the order of columns, minus the key columns.
        List<Column> others = columns(modelClass).stream().filter(c -> !key.contains(c)).toList();
        List<Object> values = new ArrayList<>();
        // Non-key values first, then key values, which matches both the SET-then-WHERE
        // placeholders of the UPDATE and the column list of the INSERT.
        others.forEach(c -> values.add(read(model, c)));
        key.forEach(c -> values.add(read(model, c)));
        // A model whose columns all belong to the key has nothing to SET, so the UPDATE is skipped
        // and updated stays 0.
        int updated = others.isEmpty() ? 0 : jdbc.update("UPDATE " + tableName(modelClass) + " SET "
                + others.stream().map(c -> quote(c.name()) + " = ?").collect(Collectors.joining(", "))
                + " WHERE " + where(key), values.toArray());
        // Inserts when no row was updated; an all-key model is first looked up with find, so
        // storing PushNotificationRegistrationModel(d1, t1) a second time finds the row and
        // inserts nothing.
        if (updated == 0 && (!others.isEmpty() || find(modelClass, keyValues(model, key)).isEmpty())) {
            List<Column> all = new ArrayList<>(others);
            all.addAll(key);
            jdbc.update("INSERT INTO " + tableName(modelClass) + " ("
                    + all.stream().map(c -> quote(c.name())).collect(Collectors.joining(", ")) + ") VALUES ("
                    + all.stream().map(c -> "?").collect(Collectors.joining(", ")) + ")", values.toArray());
        }
        // Returns the same instance that was passed in.
        return model;
    }

    /**
     * The models whose fields hold the given values, given as field name and value pairs; no pairs
     * for all of them.
     */
    public <T> List<T> find(Class<T> modelClass, Object... fieldValues) {
        List<Column> where = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        // Walks the name-value pairs two at a time; an odd count throws
        // ArrayIndexOutOfBoundsException, and a name that is not a stored field throws
        // IllegalArgumentException.
        for (int i = 0; i < fieldValues.length; i += 2) {
            Column column = column(modelClass, (String) fieldValues[i]);
            where.add(column);
            // Values go through toSql, so a type code is bound as its getValue(); a null value
            // matches no row, since = NULL is never true in SQL.
            values.add(toSql(fieldValues[i + 1]));
        }
        // toModel reads only known columns by name, so other columns of SELECT * are ignored.
        return jdbc.query("SELECT * FROM " + tableName(modelClass) + (where.isEmpty() ? "" : " WHERE " + where(where)),
                (rs, row) -> toModel(modelClass, rs), values.toArray());
    }

    /** The first model that find gives, or null. */
    public <T> T findOne(Class<T> modelClass, Object... fieldValues) {
        // Fetches every match and keeps the first; with no ORDER BY, the database decides which
        // row comes first when several match.
        return find(modelClass, fieldValues).stream().findFirst().orElse(null);
    }

    private Object[] keyValues(Object model, List<Column> key) {
        // Builds alternating field-name and value pairs in the shape find expects, e.g.
        // ["deviceId", "d1", "token", "t1"].
        return key.stream().flatMap(c -> java.util.stream.Stream.of(c.field().getName(), read(model, c))).toArray();
    }

    private static String where(List<Column> columns) {
        // Joins equality tests with AND, e.g. "STATE_ID" = ? AND "COUNTRY_ID" = ?.
        return columns.stream().map(c -> quote(c.name()) + " = ?").collect(Collectors.joining(" AND "));
    }

    private static String quote(String column) {
        // Upper-cases and double-quotes, e.g. business_unit_id becomes "BUSINESS_UNIT_ID", so
        // every statement uses one exact identifier.
        return '"' + column.toUpperCase() + '"';
    }

    private List<Column> keyColumns(Class<?> modelClass) {
        // Each primaryKey entry may hold several comma-separated field names; spaces around them
        // are trimmed.
        return Arrays.stream(modelClass.getAnnotation(TableDef.class).primaryKey())
                .flatMap(k -> Arrays.stream(k.split(",")))
                .map(k -> column(modelClass, k.trim()))
                .toList();
    }

    private Column column(Class<?> modelClass, String fieldName) {
        // Matches by Java field name, not by column name, and takes the first match in the columns
        // list.
        return columns(modelClass).stream().filter(c -> c.field().getName().equals(fieldName)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException(modelClass.getSimpleName() + " stores no field " + fieldName));
    }

    /** The ColumnDef fields of the class and its superclasses, and those of the models it embeds. */
    private List<Column> columns(Class<?> modelClass) {
        List<Column> known = columns.get(modelClass);
        // On a miss the list is built; two threads may both build it, and each returns its own
        // list while the map keeps the first one.
        if (known == null) {
            List<Column> found = new ArrayList<>();
            // Climbs superclasses up to Object, so inherited fields are stored too; AbstractModel
            // adds only its static serialVersionUID, which is skipped.
            for (Class<?> type = modelClass; type != null && type != Object.class; type = type.getSuperclass()) {
                for (Field field : type.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())) {
                        continue;
                    }
                    // Made accessible here, so read, toModel and Field.set can reach private
                    // fields later.
                    field.setAccessible(true);
                    if (field.isAnnotationPresent(ColumnDef.class)) {
                        found.add(new Column(columnName(field), field, null));
                    } else if (isEmbedded(field.getType())) {
                        for (Column inner : columns(field.getType())) {
                            found.add(new Column(inner.name(), inner.field(), field));
                        }
                    }
                }
            }
            columns.putIfAbsent(modelClass, found);
            known = found;
        }
        return known;
    }

    private static boolean isEmbedded(Class<?> type) {
        // Only the type's own declared fields are checked, so a class whose ColumnDef fields all
        // sit in a parent is not treated as embedded.
        return !type.isAnnotationPresent(TableDef.class)
                && Arrays.stream(type.getDeclaredFields()).anyMatch(f -> f.isAnnotationPresent(ColumnDef.class));
    }

    private static String columnName(Field field) {
        String name = field.getAnnotation(ColumnDef.class).name();
        // Puts an underscore at each lowercase-or-digit to uppercase step and then lower-cases,
        // e.g. businessUnitId gives business_unit_id; an explicit ColumnDef name is used as given.
        return name.isEmpty() ? field.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase() : name;
    }

    private static String sqlType(Field field, ColumnDef def) {
        Class<?> type = field.getType();
        // The CLOB check comes first, so it wins over any Java type; no other ColumnDef type value
        // changes the result.
        if (def.type() == Types.CLOB) {
            return "CLOB";
        } else if (type == Long.class || type == long.class) {
            return "BIGINT";
        } else if (type == Integer.class || type == int.class) {
            return "INT";
        } else if (type == Boolean.class || type == boolean.class) {
            return "BOOLEAN";
        } else if (type == BigDecimal.class) {
            return "DECIMAL(19,4)";
        } else if (Date.class.isAssignableFrom(type)) {
            return "TIMESTAMP";
        }
        // Strings, type codes and other unmatched types get VARCHAR with the given size, or 255,
        // e.g. size "1024" gives VARCHAR(1024).
        return "VARCHAR(" + (def.size().isEmpty() ? "255" : def.size()) + ")";
    }

    private static Object read(Object model, Column column) {
        try {
            // A null holder, such as an unset embedded object, makes each of its columns read as
            // null.
            Object owner = column.holder() == null ? model : column.holder().get(model);
            return owner == null ? null : toSql(column.field().get(owner));
        } catch (IllegalAccessException e) {
            // Rethrown unchecked, since read is called inside forEach and stream lambdas, which
            // cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    private static Object toSql(Object value) {
        // Type codes go to the database as their value; values other than Date pass unchanged.
        if (value instanceof AbstractTypeCode code) {
            return code.getValue();
        }
        // A plain Date becomes a Timestamp with the same milliseconds, and a Timestamp is kept as
        // it is.
        return value instanceof Date date && !(value instanceof Timestamp) ? new Timestamp(date.getTime()) : value;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private <T> T toModel(Class<T> modelClass, ResultSet rs) throws SQLException {
        try {
            // Needs a no-argument constructor; newInstance makes even a non-public one accessible.
            T model = newInstance(modelClass);
            for (Column column : columns(modelClass)) {
                Object owner = model;
                if (column.holder() != null) {
                    owner = column.holder().get(model);
                    // An embedded object is created on its first column and reused for its
                    // remaining ones.
                    if (owner == null) {
                        owner = newInstance(column.holder().getType());
                        column.holder().set(model, owner);
                    }
                }
                Class<?> type = column.field().getType();
                String name = column.name();
                Object value;
                // Each branch picks the getter for the field's Java type and reads the column by
                // name; getLong, getInt and getBoolean return 0 or false for NULL.
                if (type == String.class) {
                    value = rs.getString(name);
                } else if (type == long.class || type == Long.class) {
                    value = rs.getLong(name);
                } else if (type == int.class || type == Integer.class) {
                    value = rs.getInt(name);
                } else if (type == boolean.class || type == Boolean.class) {
                    value = rs.getBoolean(name);
                } else if (type == BigDecimal.class) {
                    value = rs.getBigDecimal(name);
                } else if (Date.class.isAssignableFrom(type)) {
                    Timestamp timestamp = rs.getTimestamp(name);
                    value = timestamp == null ? null : new Date(timestamp.getTime());
                } else if (AbstractTypeCode.class.isAssignableFrom(type)) {
                    // Rebuilds the code from its stored string; the raw Class is passed because
                    // AbstractTypeCode.of takes the concrete code class.
                    value = AbstractTypeCode.of((Class) type, rs.getString(name));
                } else {
                    // Other types take whatever object the driver returns, and Field.set throws
                    // IllegalArgumentException if it does not fit the field.
                    value = rs.getObject(name);
                }
                // wasNull refers to the getter just called, so Long, Integer and Boolean fields
                // get null instead of 0 or false.
                if (rs.wasNull() && !type.isPrimitive()) {
                    value = null;
                }
                // Skips the write only when null would go into a primitive field, which Field.set
                // would reject.
                if (value != null || !type.isPrimitive()) {
                    column.field().set(owner, value);
                }
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> T newInstance(Class<T> type) throws ReflectiveOperationException {
        // Throws NoSuchMethodException when the class has no no-argument constructor, and toModel
        // wraps that in IllegalStateException.
        var constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }
}
