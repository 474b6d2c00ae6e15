/*
 * Static JDBC helpers that turn result set metadata into Oracle-style or SQLite-style column
 * lists, copy rows into maps, Object arrays, CSV files or console text, and feed CSV lines or map
 * rows into PreparedStatement batches. java.sql.Types codes tie them together: map2JdbcType and
 * resultSetMetadata2JdbcType derive codes from values or metadata, and the binding and conversion
 * methods switch on those codes, many of them throwing UnsupportedOperationException for codes
 * outside their cases. No state is shared between calls besides the logger. Most JDBC and I/O
 * failures are rethrown as TaException with an error code, while the printing helpers only print
 * or swallow them.
 */
package com.wellebex.ta.utils;

import com.wellebex.ta.base.TaException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.SQLRecoverableException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Deprecated
public class TaJdbcUtil {

    private static Logger logger = LoggerFactory.getLogger(TaJdbcUtil.class);

    /**
     * 获取字段信息
     * @param rsMeta
     * @return
     * @throws SQLException
     */
    public static String resultSetMetadata2OracleColDef(ResultSetMetaData rsMeta) throws SQLException {
        // Builds one "name type" entry per column, in column order, and joins the entries with
        // commas. For example, an INTEGER column ID and a VARCHAR column NAME of display size 20
        // give "ID number,NAME varchar2(20)". Only the column list is produced, without
        // parentheses or a table name. Any column type outside the cases below aborts the whole
        // list.
        List<String> colDefs = new ArrayList<>();
        for (int i = 1; i <= rsMeta.getColumnCount(); i++) {
            String colDef = rsMeta.getColumnName(i);
            switch (rsMeta.getColumnType(i)) {
                case Types.INTEGER:
                case Types.BIGINT:
                    colDef += " number";
                    break;
                case Types.CHAR:
                    // CHAR and VARCHAR widths come from the display size, not the precision.
                    colDef += " char(" + rsMeta.getColumnDisplaySize(i) + ")";
                    break;
                case Types.NUMERIC:
                case Types.DECIMAL:
                    // Precision 0 with scale 0 or -127 is treated as an unconstrained numeric and
                    // written as plain "number". Otherwise both values are kept, so precision 10
                    // and scale 2 give "number(10,2)".
                    if (rsMeta.getPrecision(i) == 0 && (rsMeta.getScale(i) == -127 || rsMeta.getScale(i) == 0)) {
                        colDef += " number";
                    }
                    else {
                        colDef += " number(" + rsMeta.getPrecision(i) + "," + rsMeta.getScale(i) + ")";
                    }
                    break;
                case Types.VARCHAR:
                    colDef += " varchar2(" + rsMeta.getColumnDisplaySize(i) + ")";
                    break;
                case Types.DATE:
                    colDef += " date";
                    break;
                // TIME has no mapping of its own here and shares timestamp with TIMESTAMP.
                case Types.TIME:
                case Types.TIMESTAMP:
                    colDef += " timestamp";
                    break;
                default:
                    throw new UnsupportedOperationException("不支持的列类型：" + rsMeta.getColumnType(i));
            }
            colDefs.add(colDef);
        }
        return StringUtils.join(colDefs, ",");
    }

    /**
     * 打印 ResultSet
     * @param resultSet
     */
    public static void printResultSetPretty(ResultSet resultSet) {
        // Writes the result set to standard output as a text table: a header row, a row of dashes,
        // then one line per row, with each cell right-padded and followed by a space. Any
        // exception, including one raised inside the row loop, is printed and ends the output
        // early instead of propagating. The cursor is left after the last row read.
        try {
            int columnCount = resultSet.getMetaData().getColumnCount();

            // 打印列表头
            for (int i = 1; i <= columnCount; i++) {
                // Header cells are padded only to the display size. rightPad never truncates, so a
                // name longer than that width is printed in full.
                System.out.print(StringUtils.rightPad(resultSet.getMetaData().getColumnName(i), resultSet.getMetaData().getColumnDisplaySize(i), ' '));
                System.out.print(" ");
            }
            System.out.print("\n");
            // 打印 '-'
            for (int i = 1; i <= columnCount; i++) {
                // Dash and data cells use the wider of the name length and the display size. For
                // example, a column "NAME" with display size 2 gets 4 dashes and 4-character data
                // cells.
                System.out.print(StringUtils.rightPad("-", Math.max(resultSet.getMetaData().getColumnName(i).length(), resultSet.getMetaData().getColumnDisplaySize(i)), '-'));
                System.out.print(" ");
            }
            System.out.print("\n");
            // 打印数据
            while (resultSet.next()) {
                for (int i = 1; i <= columnCount; i++) {
                    // Each value is turned into text by its type. getInt and getLong yield 0 for
                    // SQL NULL, and the default branch prints "null" for a null object through
                    // String.valueOf.
                    int type = resultSet.getMetaData().getColumnType(i);
                    String colVal = "";
                    switch (type) {
                        case Types.INTEGER:
                            colVal = String.valueOf(resultSet.getInt(i));
                            break;
                        case Types.BIGINT:
                            colVal = String.valueOf(resultSet.getLong(i));
                            break;
                        case Types.CHAR:
                        case Types.VARCHAR:
                            colVal = resultSet.getString(i);
                            break;
                        case Types.NUMERIC:
                        case Types.DECIMAL:
                            colVal = resultSet.getBigDecimal(i).toPlainString();
                            break;
                        case Types.DATE:
                            // Dates are formatted by TaDateUtils.dateToStr rather than by
                            // Date.toString.
                            colVal = TaDateUtils.dateToStr(resultSet.getDate(i));
                            break;
                        case Types.TIME:
                            colVal = resultSet.getTime(i).toString();
                            break;
                        case Types.TIMESTAMP:
                            colVal = resultSet.getTimestamp(i).toString();
                            break;
                        default:
                            colVal = String.valueOf(resultSet.getObject(i));
                            break;
                    }
                    System.out.print(StringUtils.rightPad(colVal, Math.max(resultSet.getMetaData().getColumnName(i).length(), resultSet.getMetaData().getColumnDisplaySize(i)), ' '));
                    System.out.print(" ");
                }
                System.out.print("\n");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成表测试数据
     */
    public static class ColumnRule {
        private String columnName;
        private SimpleRule simpleRule;
        private List<String> ruleExtraInfo;
    }

    public enum SimpleRule {
        UUID,
        STRING_WITH_PREFIX,
        INT,
        UINT,
        MONEY,
        INTEREST,
        DATE,
        TIME,
        DATETIME,
        TABLE_SEQ,
        STATIC_METHOD
    }

    /**
     * 通过规则生成数据
     * @param dsName
     * @param tableNameOrInsertSql
     * @param columnRuleMap
     * @param rowCount
     */
    public static void generateData(String dsName, String tableNameOrInsertSql, Map<String, ColumnRule> columnRuleMap, long rowCount) {

    }

    public static Connection getConnection(String driver, String url, String username, String password) {
        Connection connection = null;
        try {
            try {
                Class.forName(driver);
            }
            catch (ClassNotFoundException e) {
                if(driver.contains("mysql")) {
                    try {
                        Class.forName("org.mariadb.jdbc.Driver");
                    }
                    catch (ClassNotFoundException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            if (driver.toLowerCase().contains("oracle")) {
                connection = DriverManager.getConnection("jdbc:oracle:thin:@" + url, username, password);
            } else if(driver.toLowerCase().contains("mysql")) {
                connection = DriverManager.getConnection("jdbc:mysql://" + url, username, password);
            }else if(driver.toLowerCase().contains("h2")) {
                // The H2 branch ignores url, username and password. It always opens the in-memory
                // database "core" as user "sa", with fixed page size, lock timeout and logging
                // settings.
                String jdbcUrl = "jdbc:h2:mem:core;PAGE_SIZE=4096;LOCK_TIMEOUT=30000;LOG=0;UNDO_LOG=0";
                connection = DriverManager.getConnection(jdbcUrl, "sa", "");
            }
        }
        catch (SQLRecoverableException e) {
            if (driver.toLowerCase().contains("oracle")) {
                logger.error("大概率是URL和配置的数据库类型ta.dbType不匹配，请检查！", e);
            }
            throw new TaException("SP-1097", "获取数据库连接失败：" + e.getMessage());
        }
        catch (Exception e) {
            e.printStackTrace();
            System.out.println("出现异常");
            throw new TaException("SP-1097", "获取数据库连接失败：" + e.getMessage());
        }
        return connection;
    }

    public static void release(Connection con, Statement statement, ResultSet rs) {
        // Closes the result set, then the statement, then the connection, skipping null arguments.
        // A SQLException from one close is printed and not rethrown, so the later resources are
        // still closed.
        if (null != rs) {
            try {
                rs.close();
                rs = null;
            }
            catch (SQLException e) {
                e.printStackTrace();
                rs = null;
            }
            finally {
                rs = null;
            }
        }

        if (null != statement) {
            try {
                statement.close();
                statement = null;
            }
            catch (SQLException e) {
                e.printStackTrace();
                statement = null;
            }
            finally {
                statement = null;
            }
        }

        if (null != con) {
            try {
                con.close();
                con = null;
            }
            catch (SQLException e) {
                e.printStackTrace();
                con = null;
            }
            finally {
                con = null;
            }
        }
    }

    /**
     * 获取ResultSet不分页数据
     * @param resultSet
     */
    public static void resultSet2HashMapList(ResultSet resultSet, List<Map<String, Object>> list, boolean underscoreToCamel) {
        // Appends one LinkedHashMap per remaining row to the caller's list, in cursor order, and
        // keeps any entries already in the list. A SQLException while reading is wrapped in
        // TaException SP-1097, and rows added before the failure stay in the list.
        try {
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();
            while (resultSet.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                // 加载一行数据到hashmap中
                resultSet2LinkedHashMap(resultSet, row, columnCount, metaData, underscoreToCamel);
                list.add(row);
            }
        }
        catch (SQLException e) {
            throw new TaException("SP-1097", "读取结果集失败：" + e.getMessage());
        }
    }

    /**
     * 获取一行结果
     * @param resultSet
     * @param map
     * @param columnCount
     * @param metaData
     * @param underscoreToCamel 表字段是否转化为驼峰
     * @throws SQLException
     */
    public static void resultSet2LinkedHashMap(ResultSet resultSet, Map<String, Object> map, int columnCount, ResultSetMetaData metaData, boolean underscoreToCamel) throws SQLException {
        // Copies columns 1..columnCount of the current row into the map under their metadata
        // names, passed through TaStringUtil.camelCaseName when requested. Values come from
        // getObject, so their Java types are whatever the driver returns. A repeated column name
        // keeps only the last column's value, because map.put overwrites.
        for (int i = 1; i <= columnCount; i++) {
            String columnName = metaData.getColumnName(i);
            if (underscoreToCamel) {
                columnName = TaStringUtil.camelCaseName(metaData.getColumnName(i));
            }
            map.put(columnName, resultSet.getObject(i));
        }
    }

    public static Map<String, Object> csv2Map(String[] strs, String[] fieldNames, int[] fieldTypes) {
        // The loop runs strs.length times, so fieldNames and fieldTypes must be at least that
        // long. For strs {"7","x"}, names {"id","name"} and types {1,0}, the record is {id=7 as
        // Integer, name="x"}. A number that fails to parse throws NumberFormatException to the
        // caller.
        Map<String, Object> record = new LinkedHashMap<>();
        for (int i = 0; i < strs.length; i++) {
            // 1:Integer 2:Double 3:BigDecimal 其余:String
            switch (fieldTypes[i]) {
                case 1:
                    record.put(fieldNames[i], Integer.valueOf(strs[i]));
                    break;
                case 2:
                    record.put(fieldNames[i], Double.valueOf(strs[i]));
                    break;
                case 3:
                    record.put(fieldNames[i], new BigDecimal(strs[i]));
                    break;
                default:
                    record.put(fieldNames[i], strs[i]);
                    break;
            }
        }
        return record;
    }

    /**
     * 表数据导出
     * @param dsName
     * @param tableName
     * @param fileName
     * @param includeHead
     * @param underscoreToCamel 字段是否转化为驼峰
     */
    public static void table2Csv(String dsName, String tableName, String fileName, boolean includeHead, boolean underscoreToCamel) {
    }

    /**
     *  导出到csv
     * @param resultSet
     * @param fileName 文件全路径
     */
    public static void resultSet2Csv(ResultSet resultSet, String fileName, boolean includeHead, boolean underscoreToCamel) {
        // Writes the file in GBK inside try-with-resources, so the stream is closed on both
        // success and error. The result set is read from its current position to the end.
        try (BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(fileName), "GBK"))) {
            logger.debug("开始到导出文件" + fileName + "...");
            ResultSetMetaData metaData = resultSet.getMetaData();
            int columnCount = metaData.getColumnCount();
            // 写文件头
            if (includeHead) {
                for (int i = 1; i <= columnCount; i++) {
                    String columnName = metaData.getColumnName(i);
                    if (underscoreToCamel) {
                        columnName = TaStringUtil.camelCaseName(metaData.getColumnName(i));
                    }
                    out.write(columnName);
                    if (i != columnCount) {
                        out.write(",");
                    }
                }
                // 换行
                out.write(TaEnvUtil.getLineSeperator());
            }
            // 写入数据
            while (resultSet.next()) {
                // Each value is appended with a trailing comma through string concatenation, so a
                // null string, decimal or date appears as "null", while a null INTEGER or BIGINT
                // appears as 0. For example, the row (5, "ab", null decimal) becomes "5,ab,null,"
                // and then "5,ab,null" once the last comma is cut.
                String line = "";
                for (int i = 1; i <= columnCount; i++) {
                    int type = metaData.getColumnType(i);
                    switch (type) {
                        case Types.INTEGER:
                            line += resultSet.getInt(i) + ",";
                            break;
                        case Types.BIGINT:
                            line += resultSet.getLong(i) + ",";
                            break;
                        case Types.CHAR:
                        case Types.VARCHAR:
                            line += resultSet.getString(i) + ",";
                            break;
                        case Types.NUMERIC:
                        case Types.DECIMAL:
                            line += resultSet.getBigDecimal(i) + ",";
                            break;
                        case Types.DATE:
                            line += resultSet.getDate(i) + ",";
                            break;
                        case Types.TIME:
                            line += resultSet.getTime(i) + ",";
                            break;
                        case Types.TIMESTAMP:
                            line += resultSet.getTimestamp(i) + ",";
                            break;
                        default:
                            // Unlike printResultSetPretty, an unknown column type here stops the
                            // export with UnsupportedOperationException, which the catch below
                            // does not wrap.
                            throw new UnsupportedOperationException("不支持的列类型：" + metaData.getColumnType(i));
                    }
                }
                // 去掉最后一个","
                line = line.substring(0, line.length() - 1);
                // 　换行
                line += TaEnvUtil.getLineSeperator();
                out.write(line);
            }
            out.flush();
            logger.debug("导出文件" + fileName + "成功！");
        }
        catch (SQLException | IOException e) {
            logger.error("", e);
            throw new TaException("SP-1095", "导出文件" + fileName + "出错！");
        }
    }


    /**
     * 获取一行结果
     * @param resultSet
     * @param row
     * @param columnCount
     * @param rsMeta
     * @throws SQLException
     */
    public static void resultSet2ObjectArray(ResultSet resultSet, Object[] row, int columnCount, ResultSetMetaData rsMeta) throws SQLException {
        // Fills row[i-1] from column i, so row must hold at least columnCount slots. The INTEGER
        // and BIGINT getters turn SQL NULL into 0, while the other branches keep null.
        for (int i = 1; i <= columnCount; i++) {

            int type = rsMeta.getColumnType(i);
            switch (type) {
                case Types.INTEGER:
                    row[i-1] = resultSet.getInt(i);
                    break;
                case Types.BIGINT:
                    row[i-1] = resultSet.getLong(i);
                    break;
                case Types.CHAR:
                case Types.VARCHAR:
                    row[i-1] = resultSet.getString(i);
                    break;
                case Types.NUMERIC:
                case Types.DECIMAL:
                    row[i-1] = resultSet.getBigDecimal(i);
                    break;
                case Types.DATE:
                    row[i-1] = resultSet.getDate(i);
                    break;
                case Types.TIME:
                    row[i-1] = resultSet.getTime(i);
                    break;
                case Types.TIMESTAMP:
                    row[i-1] = resultSet.getTimestamp(i);
                    break;
                default:
                    // Callers such as resultSet2ObjectArrayList catch only SQLException, so this
                    // exception reaches them unwrapped.
                    throw new UnsupportedOperationException("不支持的列类型：" + rsMeta.getColumnType(i));
            }
        }
    }

    /*
     * 获取ResultSet不分页数据（对象数组）
     * @param resultSet
     */
    public static void resultSet2ObjectArrayList(ResultSet resultSet, List<Object[]> list, int columnCount, ResultSetMetaData rsMeta) {
        // A fresh array is allocated for each row, so list entries never share storage.
        // columnCount and rsMeta must describe this result set. Only SQLException is wrapped, in
        // TaException SP-1097.
        try {
            while (resultSet.next()) {
                Object[] row = new Object[columnCount];
                // 加载一行数据到对象数据中
                resultSet2ObjectArray(resultSet, row, columnCount, rsMeta);
                list.add(row);
            }
        }
        catch (SQLException e) {
            logger.error("", e);
            throw new TaException("SP-1097", "加载数据到对象数组列表失败");
        }
    }

    /**
     * 通过数据获取列的类型
     * @param linkedHashMap
     * @param cols 需要获取的列名
     * @return 返回Map<列名，列类型>
     */
    public static Map<String, Integer> map2JdbcType(Map<String, Object> linkedHashMap, List<String> cols) {
        // Looks up each requested column in cols order. Columns that are absent, hold null, or
        // hold a class not listed below get no entry, so the result can have fewer keys than cols.
        // Classes are compared exactly, so subclasses of the listed types do not match.
        Map<String, Integer> jdbcTypeList = new LinkedHashMap<>();
        for (String col : cols) {
            Object value = linkedHashMap.get(col);
            if (value == null) {
               continue;
            }
            Class clz = value.getClass();
            // Short is widened to INTEGER, and Double is grouped with BigDecimal as NUMERIC.
            if (clz == Integer.class || clz == Short.class) {
                jdbcTypeList.put(col, Types.INTEGER);
            }
            else if (clz == Long.class) {
                jdbcTypeList.put(col, Types.BIGINT);
            }
            else if (clz == BigDecimal.class || clz == Double.class) {
                jdbcTypeList.put(col, Types.NUMERIC);
            }
            else if (clz == char.class) {
                jdbcTypeList.put(col, Types.CHAR);
            }
            else if (clz == String.class) {
                jdbcTypeList.put(col, Types.VARCHAR);
            }
            else if (clz == java.sql.Date.class) {
                jdbcTypeList.put(col, Types.DATE);
            }
            else if (clz == java.sql.Time.class) {
                jdbcTypeList.put(col, Types.TIME);
            }
            else if (clz == java.sql.Timestamp.class) {
                jdbcTypeList.put(col, Types.TIMESTAMP);
            }
        }
        return jdbcTypeList;
    }

    /**
     * 通过数据获取列的类型
     * @param linkedHashMap
     * @param cols 需要获取的列名
     * @return 返回List<列类型>
     */
    public static List<Integer> mapValue2JdbcType(Map<String, Object> linkedHashMap, List<String> cols) {
        // The type codes come back in cols order. Skipped columns leave no entry, though, so the
        // list can be shorter than cols, and its positions then no longer line up with it.
        return new ArrayList<>(map2JdbcType(linkedHashMap, cols).values());
    }

    /**
     * 通过数据获取列的类型
     * @param linkedHashMap
     * @param cols 需要获取的列名（按顺序）
     * @return 返回Map<列名，类型>
     */
    public static Map<String, Integer> mapValue2JdbcType(List<Map<String, Object>> linkedHashMap, List<String> cols) {
        Map<String, Integer> jdbcTypeList = new LinkedHashMap<>();
        // Merges per-row type maps until as many columns are typed as the first row has keys, so a
        // column that is null in early rows takes its type from a later row. For rows {a=null,
        // b="x"} and {a=5, b="y"}, the first row gives only b=VARCHAR (1 of 2), the second adds
        // a=INTEGER, and the loop stops. The list must hold at least one row.
        int size = linkedHashMap.get(0).size();
        for (Map<String, Object> map : linkedHashMap) {
            // putAll lets a later row's type replace an earlier one for the same column.
            jdbcTypeList.putAll(map2JdbcType(map));
            if (jdbcTypeList.size() == size) {
                break;
            }
        }
        // 按列的顺序取值（null值使用int默认）
        Map<String, Integer> result = new LinkedHashMap<>();
        for (String col : cols) {
            if (jdbcTypeList.get(col) == null) {
                result.put(col, Types.INTEGER);
            }
            else {
                result.put(col, jdbcTypeList.get(col));
            }
        }
        return result;
    }

    /**
     * 通过数据获取列的类型
     * @param linkedHashMap
     * @return 返回Map<列名，列类型>
     */
    public static Map<String, Integer> map2JdbcType(List<Map<String, Object>> linkedHashMap) {
        // Uses the same merge as mapValue2JdbcType(List, List) but returns the merged map itself.
        // Its key order is the order in which columns first received a type, not the column order
        // of the rows.
        Map<String, Integer> jdbcTypeList = new LinkedHashMap<>();
        int size = linkedHashMap.get(0).size();
        for (Map<String, Object> map : linkedHashMap) {
            jdbcTypeList.putAll(map2JdbcType(map));
            if (jdbcTypeList.size() == size) {
                return jdbcTypeList;
            }
        }
        return jdbcTypeList;
    }

    /**
     * 通过数据获取列的类型
     * @param linkedHashMap
     * @return 返回List<JDBC列类型>
     */
    public static List<Integer> mapValue2JdbcType(Map<String, Object> linkedHashMap) {
        // Returns the types in the source map's order, leaving out keys whose value is null.
        return new ArrayList<>(map2JdbcType(linkedHashMap).values());
    }

    /**
     * java数据类型和JDBC数据类型进行对比转化
     * @param clz
     * @return 返回Integer类型
     */
    public static Integer class2JdbcType(Class clz) {
        // Matches a class by identity. Any class not listed, Double included, falls back to
        // VARCHAR, whereas map2JdbcType maps Double values to NUMERIC.
        if (clz == Integer.class || clz == Short.class) {
            return Types.INTEGER;
        }
        else if (clz == Long.class) {
            return Types.BIGINT;
        }
        else if (clz == BigDecimal.class) {
            return Types.NUMERIC;
        }
        else if (clz == char.class) {
            return Types.CHAR;
        }
        else if (clz == String.class) {
            return Types.VARCHAR;
        }
        else if (clz == java.sql.Date.class) {
            return Types.DATE;
        }
        else if (clz == java.sql.Time.class) {
            return Types.TIME;
        }
        else if (clz == java.sql.Timestamp.class) {
            return Types.TIMESTAMP;
        }
        // 未识别的返回Types.VARCHAR
        else {
            return Types.VARCHAR;
        }
    }

    /**
     * JDBC数据类型转化为java数据类型
     * @param jdbcType
     * @return Class java数据类型（均为String类型）
     */
    public static Class jdbcType2Class(int jdbcType) {
        // Every JDBC type code maps to String.class through the default branch.
        switch (jdbcType) {
            default:
                return String.class;
        }
    }

    /**
     * 从LinkedHashMap设置PreparedStatement插入参数
     * @param data
     * @param preparedStatement
     */
    public static void parameterFromLinkedHashMap(LinkedHashMap<String, Object> data, PreparedStatement preparedStatement) {

    }

    /**
     * 批量插入 从HashMapList加载到PreparedStatement
     * @param datas
     * @param jdbcTypes 插入字段及类型（获取值时以列名为准，顺序则根据Map的字段顺序）
     * @param stmt
     * @throws SQLException
     */
    public static void parameterFromHashMapList(List<Map<String, Object>> datas, Map<String, Integer> jdbcTypes, PreparedStatement stmt) throws SQLException {
        // Adds one batch entry per map, and the caller must still call executeBatch. Parameter
        // positions follow the iteration order of jdbcTypes and restart at 1 for each row. Values
        // are looked up by key, so a key missing from a row reads as null.
        for (Map<String, Object> data : datas) {
            Iterator<Map.Entry<String, Integer>> keys = jdbcTypes.entrySet().iterator();
            int i = 1;
            while (keys.hasNext()) {
                Map.Entry<String, Integer> entry = keys.next();
                switch (entry.getValue()) {
                    case Types.INTEGER:
                        // A null INTEGER is bound as 0, not as SQL NULL.
                        if (data.get(entry.getKey()) == null) {
                            stmt.setInt(i, 0);
                        }
                        else {
                            stmt.setInt(i, (Integer) data.get(entry.getKey()));
                        }
                        break;
                    case Types.BIGINT:
                        stmt.setLong(i, (Long) data.get(entry.getKey()));
                        break;
                    case Types.CHAR:
                    case Types.VARCHAR:
                        stmt.setString(i, (String) data.get(entry.getKey()));
                        break;
                    case Types.NUMERIC:
                    case Types.DECIMAL:
                        // NUMERIC values are bound by their runtime class: a Double through
                        // setDouble, a BigDecimal directly, an Integer converted through its
                        // decimal string (Integer 3 becomes BigDecimal 3), and null as
                        // BigDecimal.ZERO. Any other class, such as Long, throws
                        // UnsupportedOperationException.
                        if (data.get(entry.getKey()) instanceof Double) {
                            stmt.setDouble(i, (Double) data.get(entry.getKey()));
                        }else if(data.get(entry.getKey()) instanceof BigDecimal) {
                            stmt.setBigDecimal(i, (BigDecimal) data.get(entry.getKey()));
                        }else if(data.get(entry.getKey()) instanceof Integer){
                            stmt.setBigDecimal(i, new BigDecimal(String.valueOf(data.get(entry.getKey()))));
                        }else if(data.get(entry.getKey()) == null) {
                            stmt.setBigDecimal(i, BigDecimal.ZERO);
                        }
                        else {
                            throw new UnsupportedOperationException("不支持的列类型：" + data.get(entry.getKey()));
                        }
                        break;
                    case Types.DATE:
                        stmt.setDate(i, (java.sql.Date) data.get(entry.getKey()));
                        break;
                    case Types.TIME:
                        stmt.setTime(i, (java.sql.Time) data.get(entry.getKey()));
                        break;
                    case Types.TIMESTAMP:
                        stmt.setTimestamp(i, (Timestamp) data.get(entry.getKey()));
                        break;
                    default:
                        throw new UnsupportedOperationException("不支持的列类型：" + data.get(entry.getKey()));
                }
                i++;
            }
            stmt.addBatch();
        }
    }

    /**
     * 通过数据获取列的类型（值为null的列不返回）
     * @param linkedHashMap
     * @return 返回Map<列名，列类型>
     */
    public static Map<String, Integer> map2JdbcType(Map<String, Object> linkedHashMap) {
        // Only keys with a non-null value get an entry. The result is a LinkedHashMap, so iterating
        // it, as mapValue2JdbcType(Map) does, follows the insertion order of the source map.
        Map<String, Integer> jdbcTypeList = new LinkedHashMap<>();
        // 已处理的列名，以","分隔并包围（忽略大小写）
        String keyStr = ",";
        for (Map.Entry<String, Object> entry : linkedHashMap.entrySet()) {
            // A null value is skipped before its key is recorded in keyStr, so a later key that
            // differs only in case can still be typed.
            if (entry.getValue() == null) {
                continue;
            }
            String fieldKey = entry.getKey();
            // A key is skipped when it equals, ignoring case, a key already seen. The whole name
            // is compared: after "ACCT_ID" has been added, a later key "id" still gets its type.
            if (!StringUtils.containsIgnoreCase(keyStr, "," + fieldKey + ",")) {
                Class clz = entry.getValue().getClass();
                if (clz == Integer.class || clz == Short.class) {
                    jdbcTypeList.put(entry.getKey(), Types.INTEGER);
                }
                else if (clz == Long.class) {
                    jdbcTypeList.put(entry.getKey(), Types.BIGINT);
                }
                else if (clz == BigDecimal.class || clz == Double.class) {
                    jdbcTypeList.put(entry.getKey(), Types.NUMERIC);
                }
                else if (clz == char.class) {
                    jdbcTypeList.put(entry.getKey(), Types.CHAR);
                }
                else if (clz == String.class) {
                    jdbcTypeList.put(entry.getKey(), Types.VARCHAR);
                }
                else if (clz == Date.class) {
                    jdbcTypeList.put(entry.getKey(), Types.DATE);
                }
                else if (clz == Time.class) {
                    jdbcTypeList.put(entry.getKey(), Types.TIME);
                }
                else if (clz == Timestamp.class) {
                    jdbcTypeList.put(entry.getKey(), Types.TIMESTAMP);
                }
                // The key is recorded even when its class matched no branch. For example, after
                // "ID" holding a Boolean, a later "id" holding a String is skipped, although "ID"
                // itself got no entry.
                keyStr = keyStr.concat(fieldKey).concat(",");
            }
        }
        return jdbcTypeList;
    }

    /**
     * 从ObjectArray设置PreparedStatement插入参数
     * @param record
     * @param preparedStatement
     */
    public static void parameterFromObjectArray(Object[] record, PreparedStatement preparedStatement) {

    }

    /**
     * 从ResultSet到jdbc参数绑定
     *
     * @param stmt
     * @param columnCount
     * @param columnDef
     * @throws SQLException
     */
    public static void parameterFromResultSet(ResultSet resultSet, ResultSetMetaData rsMeta, PreparedStatement stmt, int columnCount, List<Integer> columnDef) throws SQLException {
        // Copies the current row into parameters 1..columnCount at the same positions, choosing
        // each setter from columnDef.get(i-1) rather than from rsMeta, so columnDef must hold at
        // least columnCount codes in column order. INTEGER and BIGINT go through primitive
        // getters, so SQL NULL arrives as 0.
        for (int i = 1; i <= columnCount; i++) {
            switch (columnDef.get(i - 1)) {
                case Types.INTEGER:
                    stmt.setInt(i, resultSet.getInt(i));
                    break;
                case Types.BIGINT:
                    stmt.setLong(i, resultSet.getLong(i));
                    break;
                case Types.CHAR:
                case Types.VARCHAR:
                    stmt.setString(i, resultSet.getString(i));
                    break;
                case Types.NUMERIC:
                case Types.DECIMAL:
                    Object v = resultSet.getObject(i);
                    // Only this NUMERIC/DECIMAL branch keeps SQL NULL as NULL, binding it with
                    // type DECIMAL.
                    if (v == null) {
                        stmt.setNull(i,Types.DECIMAL);
                    }else if(v instanceof BigDecimal){
                        stmt.setBigDecimal(i,(BigDecimal)v);
                    }else {
                        // A numeric value that the driver did not return as BigDecimal is bound
                        // with setLong when the scale is 0 or -127, else read again as BigDecimal.
                        if(rsMeta.getScale(i) == 0 || rsMeta.getScale(i) == -127) {
                            stmt.setLong(i, resultSet.getLong(i));
                        } else {
                            stmt.setBigDecimal(i, resultSet.getBigDecimal(i));
                        }
                    }
                    break;
                case Types.DATE:
                    stmt.setDate(i, resultSet.getDate(i));
                    break;
                case Types.TIME:
                    stmt.setTime(i, resultSet.getTime(i));
                    break;
                case Types.TIMESTAMP:
                    stmt.setTimestamp(i, resultSet.getTimestamp(i));
                    break;
                default:
                    // The message reports the source metadata type, which can differ from the
                    // columnDef code the switch was tested on.
                    throw new UnsupportedOperationException("不支持的列类型：" + rsMeta.getColumnType(i));
            }
        }
    }

    /**
     * 获取字段信息(用于创建临时表)
     * @param rsMeta
     * @return
     * @throws SQLException
     */
    public static String resultSetMetadata2SqliteColDef(ResultSetMetaData rsMeta) throws SQLException {
        // Has the same shape as resultSetMetadata2OracleColDef but uses SQLite-style names:
        // integer for both integer codes, decimal instead of number, and varchar instead of
        // varchar2. For example, a DECIMAL column AMT with precision 12 and scale 4 becomes "AMT
        // decimal(12,4)".
        List<String> colDefs = new ArrayList<>();
        for (int i = 1; i <= rsMeta.getColumnCount(); i++) {
            String colDef = rsMeta.getColumnName(i);
            switch (rsMeta.getColumnType(i)) {
                case Types.INTEGER:
                case Types.BIGINT:
                    colDef += " integer";
                    break;
                case Types.CHAR:
                    colDef += " char(" + rsMeta.getColumnDisplaySize(i) + ")";
                    break;
                case Types.NUMERIC:
                case Types.DECIMAL:
                    if (rsMeta.getPrecision(i) == 0 && (rsMeta.getScale(i) == -127 || rsMeta.getScale(i) == 0)) {
                        colDef += " decimal";
                    }
                    else {
                        colDef += " decimal(" + rsMeta.getPrecision(i) + "," + rsMeta.getScale(i) + ")";
                    }
                    break;
                case Types.VARCHAR:
                    colDef += " varchar(" + rsMeta.getColumnDisplaySize(i) + ")";
                    break;
                // DATE and TIMESTAMP share date here, while the Oracle variant maps TIMESTAMP to
                // timestamp.
                case Types.DATE:
                case Types.TIMESTAMP:
                    colDef += " date";
                    break;
                case Types.TIME:
                    colDef += " time";
                    break;
                default:
                    throw new UnsupportedOperationException("不支持的列类型：" + rsMeta.getColumnType(i));
            }
            colDefs.add(colDef);
        }
        return StringUtils.join(colDefs, ",");
    }

    /**
     * 获取字段信息(用于创建临时表)
     * @param jdbcTypes String字段名，Integer类型jdbc的类型
     * @return
     * @throws SQLException
     */
    public static String jdbcTypeMap2SqliteColDef(Map<String, Integer> jdbcTypes) throws SQLException {
        // Builds the same comma-joined list from a name-to-type map, in the map's iteration order.
        // Character columns get a fixed width of 256, and numerics get an unconstrained decimal.
        // For {ID=INTEGER, NAME=VARCHAR} the result is "ID integer,NAME varchar(256)".
        List<String> colDefs = new ArrayList<>();
        Iterator<Map.Entry<String, Integer>> keys = jdbcTypes.entrySet().iterator();
        while (keys.hasNext()) {
            Map.Entry<String, Integer> entry = keys.next();
            String colDef = entry.getKey();
            switch (entry.getValue()) {
                case Types.INTEGER:
                case Types.BIGINT:
                    colDef += " integer";
                    break;
                case Types.CHAR:
                    colDef += " char(" + 256 + ")";
                    break;
                case Types.NUMERIC:
                case Types.DECIMAL:
                        colDef += " decimal";
                    break;
                case Types.VARCHAR:
                    colDef += " varchar(" + 256 + ")";
                    break;
                case Types.DATE:
                case Types.TIMESTAMP:
                    colDef += " date";
                    break;
                case Types.TIME:
                    colDef += " time";
                    break;
                default:
                    throw new UnsupportedOperationException("不支持的列类型：" + entry.getValue());
            }
            colDefs.add(colDef);
        }
        return StringUtils.join(colDefs, ",");
    }

    /**
     * 加载CSV数据
     * @param fileName
     * @param tableName
     * @param stmt 参数绑定
     * @param jdbcTypes 字段类型
     * @param filter 过滤字段
     * @param hasDoubleQuote
     * @throws SQLException
     */
    public static void csv2Table(String fileName, String tableName, PreparedStatement stmt, Integer[] jdbcTypes, Map<String, Object> filter, boolean hasDoubleQuote) throws SQLException {
        // Reads the file line by line with FileReader's default charset and binds the first
        // jdbcTypes.length comma-separated fields of each line to parameters 1..n. Extra fields
        // are ignored, and each line must have at least that many. j counts the rows added since
        // the last executeBatch.
        int i;
        int j = 0;
        try (FileReader fr = new FileReader(fileName);
             BufferedReader bf = new BufferedReader(fr)) {
            String str;
            // 按行读取字符串
            while ((str = bf.readLine()) != null) {
                // Every double quote followed by N becomes two double quotes before splitting.
                // With hasDoubleQuote, a field written as a quote then N therefore ends up as an
                // empty string, which a NUMERIC column binds as NULL.
                Pattern p = Pattern.compile("\"N");
                str = p.matcher(str).replaceAll("\"\"");

                // 按分隔符，分隔被分割的数据（保留末尾的空字段）
                String[] fields = str.split(",", -1);
                for (i = 1; i <= jdbcTypes.length; i++) {
                    String field = fields[i - 1];
                    if (hasDoubleQuote) {
                        // Quotes are removed only when the field both starts and ends with one, so
                        // "abc" becomes abc while "abc stays unchanged.
                        if (field.indexOf('"') == 0 && field.lastIndexOf('"') == field.length() - 1) {
                            field = field.substring(1, field.length() - 1);
                        }
                    }
                    switch (jdbcTypes[i - 1]) {
                        case Types.INTEGER:
                            stmt.setInt(i, Integer.valueOf(field));
                            break;
                        case Types.BIGINT:
                            stmt.setLong(i, Long.valueOf(field));
                            break;
                        case Types.CHAR:
                        case Types.VARCHAR:
                            stmt.setString(i, field);
                            break;
                        case Types.NUMERIC:
                        case Types.DECIMAL:
                            // An empty field binds NULL, a field without a decimal point binds as
                            // a long, and any other field binds as a BigDecimal. So "" gives NULL,
                            // "12" gives 12L and "1.50" gives 1.50.
                            if (StringUtils.isEmpty(field)) {
                                stmt.setNull(i, Types.DECIMAL);
                            }
                            else if (field.indexOf('.') < 0) {
                                stmt.setLong(i, Long.valueOf(field));
                            }
                            else {
                                stmt.setBigDecimal(i, new BigDecimal(field));
                            }
                            break;
                        case Types.DATE:
                            // DATE fields must be in yyyyMMdd form, while TIMESTAMP parsing is
                            // left to TaDateUtils.strToTimestamp.
                            stmt.setDate(i, new java.sql.Date(TaDateUtils.strToDate(field, "yyyyMMdd").getTime()));
                            break;
                        case Types.TIMESTAMP:
                            stmt.setTimestamp(i, TaDateUtils.strToTimestamp(field));
                            break;
                        // TIME is not among the cases, so a TIME column ends here with
                        // UnsupportedOperationException.
                        default:
                            throw new UnsupportedOperationException("不支持的列类型：" + jdbcTypes[i - 1]);
                    }
                }
                stmt.addBatch();
                j++;
                // Sends the batch every 10000 rows, so at most that many rows are pending at once,
                // and the executeBatch after the loop sends the rest. SQLException from binding or
                // executing propagates, while I/O errors become TaException SP-1097.
                if (j == 10000) {
                    stmt.executeBatch();
                    j = 0;
                }
            }
            stmt.executeBatch();
        }
        catch (IOException e) {
            logger.error("加载CSV数据失败", e);
            throw new TaException("SP-1097", "加载CSV数据失败");
        }
    }

    /**
     * 导出文件
     * @param fileName
     * @param changedColWithPkColList
     * @throws IOException
     */
    public static void objectArrayList2Csv(String fileName, List changedColWithPkColList) throws IOException {
        // Writes each element, cast to Object[], as one comma-joined line ended by "\n", using
        // FileWriter's default charset rather than resultSet2Csv's GBK and platform separator.
        // Values go through string concatenation, so null appears as "null". An element that is
        // not an Object[] throws ClassCastException, and I/O errors reach the caller unchanged.
        try {
            // 写入结果到csv
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(fileName))) {
                // 对象数组列表
                for (Object tmpRecord : changedColWithPkColList) {
                    String line = "";
                    Object[] record = (Object[]) tmpRecord;
                    for (int i = 0; i < record.length; i++) {
                        line += record[i] + ",";
                    }
                    writer.write(line.substring(0, line.length() - 1) + "\n");
                }
            }
        }
        catch (IOException e) {
            throw e;
        }
    }
    /**
     * 打印列信息
     * @param metaData
     */
    public static void printCols(ResultSetMetaData metaData) {

        try {
            // Prints each column name on its own line. Any exception is silently ignored, so
            // output can stop partway with no trace.
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                System.out.println(metaData.getColumnName(i));
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * ResultSetMetadata转换成JdbcType
     * @param rsMeta 
     * @return Integer[]
     */
    public static Integer[] resultSetMetadata2JdbcType(ResultSetMetaData rsMeta) {
        try {
            // Position i-1 holds the java.sql.Types code of column i, the same layout csv2Table
            // reads from its jdbcTypes array.
            Integer[] jdbcTypes = new Integer[rsMeta.getColumnCount()];
            for (int i = 1; i <= rsMeta.getColumnCount(); i++) {
                jdbcTypes[i - 1] = rsMeta.getColumnType(i);
            }
            return jdbcTypes;
        } catch (SQLException e) {
            throw new TaException("SP-1097", "获取列类型失败!");
        }
    }
}
