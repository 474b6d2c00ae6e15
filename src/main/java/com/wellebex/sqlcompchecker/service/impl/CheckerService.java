/*
 * Flags SQL constructs that a target database does not support, by matching regex rules loaded per
 * source and target database. loadChecklist turns the rule JSON into a CheckerPattern. For each
 * category it holds one combined case-insensitive pattern, used as a quick test, plus a map from
 * each raw rule regexp to its JSON-encoded CheckerSuggestDto. getCheckData submits every mapper
 * XML, SQL file, jar entry and annotated class to a shared thread pool; each task runs the seven
 * category checks, which add messages to a per-source set and count rule hits in shared concurrent
 * maps. The joined results become two report sheets. checkSqlValue applies the same categories per
 * statement but returns IssuesDetails and, in jdbcproxy mode, ProxyReport rows.
 */
package com.wellebex.sqlcompchecker.service.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.sqlcompchecker.dto.CheckerPattern;
import com.wellebex.sqlcompchecker.dto.CheckerSuggestDto;
import com.wellebex.sqlcompchecker.dto.DescriptionInfo;
import com.wellebex.sqlcompchecker.dto.IssuesDetails;
import com.wellebex.sqlcompchecker.dto.ProxyReport;
import com.wellebex.sqlcompchecker.enums.LevelEnum;
import com.wellebex.sqlcompchecker.enums.TargetDbTypeEnum;
import com.wellebex.sqlcompchecker.unifysql.PrintUtil;
import com.wellebex.ta.base.TaException;
import com.wellebex.ta.file.TaFileUtils;
import com.wellebex.ta.utils.LoadJarClassUtil;
import com.wellebex.ta.utils.TaXmlUtils;
import com.wellebex.ta.utils.ThreadFactoryBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.LongAdder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;
import org.apache.tools.ant.filters.StringInputStream;
import org.dom4j.Attribute;
import org.dom4j.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.system.ApplicationHome;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Service;

/**
 * Instance fields hold only injected configuration. Each scan keeps its counters and results in
 * local maps passed down as arguments, so the static executor is the one piece of mutable state
 * shared by all calls.
 */
@Service
public class CheckerService {

    private static final Logger log = LoggerFactory.getLogger(CheckerService.class);

    /**
     * Supplies the database.<name> properties read by getRuleColumn.
     */
    @Autowired
    private Environment environment;
    /**
     * Defaults to static and is compared only with JDBC_PROXY. Only the jdbcproxy value makes
     * checkSqlValue and the structured returnMatchedPair fill ProxyReport lists.
     */
    @Value("${sqlchecker.scanSource:static}")
    private String scanSource;
    /**
     * Defaults to unisql. checkSqlValue copies its runMsg onto each statement's ProxyReport rows
     * only when this equals EVALMETHOD_EXCUTE and scanSource is jdbcproxy.
     */
    @Value("${sqlchecker.evalMethod:unisql}")
    private String evalMethod;
    /**
     * Defaults to Oracle. checkMapper hands it to parseChildNodes, which keeps or drops XML
     * branches by comparing database id values with it, ignoring case.
     */
    @Value("${sqlchecker.sourceDB:Oracle}")
    private String sourceDB;
    /**
     * Has no default, so the placeholder must resolve when the bean is created. A blank value
     * makes getWhiteList return an empty list, which turns whitelist skipping off.
     */
    @Value("${sqlchecker.whiteListPath}")
    private String whiteListPath;
    /**
     * Comma-separated attribute names with no default. parseChildNodes looks each one up on every
     * element and inside every attribute value's expressions.
     */
    @Value("${sqlchecker.targetXmlDatabaseIdNode}")
    private String targetXmlDatabaseIdNode;

    /**
     * Suggestion used by the structured returnMatchedPair when the matched text fully matches none
     * of the category's rules.
     */
    public static String advice = "暂无推荐优化方法";

    /**
     * Keys of the per-run sqlNumMap. countSql increments them and convertCountMapToList reads
     * them, treating a missing key as 0.
     */
    public static String ALL_CHECK_SQL = "allCheckSql";
    public static String COMPATIBLE_SQL_NUM = "compatibleSqlNum";
    public static String NOT_COMPATIBLE_SQL_NUM = "notCompatibleSqlNum";

    /**
     * scanSource value that turns on ProxyReport output. The state constants below fill
     * ProxyReport.state, and only the fail state is written in this class.
     */
    public static String JDBC_PROXY = "jdbcproxy";
    public static String PROXYREPORT_STATE_SUCCESS = "success";
    public static String PROXYREPORT_STATE_FAIL = "fail";

    /**
     * Recognised evalMethod values; only EVALMETHOD_EXCUTE is tested, in checkSqlValue.
     */
    public static final String EVALMETHOD_EXCUTE = "execute";
    public static final String EVALMETHOD_UNISQL = "unisql";

    /**
     * Static pool shared by every instance and call. The core size is the CPU count, and extra
     * threads up to twice that start only after 10000 tasks are queued: with 8 CPUs that is 8
     * threads, then up to 16. CallerRunsPolicy makes getCheckData run a task on its own thread
     * when pool and queue are full, so submit never rejects work. The threads are daemon threads,
     * so they do not keep the JVM alive.
     */
    final static ThreadPoolExecutor executorService = new ThreadPoolExecutor(Runtime.getRuntime().availableProcessors(), Runtime.getRuntime().availableProcessors() * 2, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(10000), new ThreadFactoryBuilder().daemon(true).nameFormat("sql-checker-%d").build(), new ThreadPoolExecutor.CallerRunsPolicy());

    /**
     * 读取配置的json字符串
     *
     * @param jsonFilePath
     * @return
     */
    public static String getJsonStr(String jsonFilePath) {
        //json字符串
        String jsonStr = "";
        String preName = "";
        String suffixName = "";
        String replaceFilePath = String.format(jsonFilePath + "%s" + preName, FilenameUtils.getName(suffixName));
        //从json配置文件中读取字符串到StringBuilder对象中
        File file = new File(replaceFilePath);
        // The whole file is read line by line and rejoined with a newline after every line, the
        // last one included, so the text handed to the JSON parser keeps its line breaks.
        StringBuilder sb = new StringBuilder();
        BufferedReader br =null;
        FileReader fr =null;
        try {
            fr = new FileReader(file);
            br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line).append("\n");
            }
            br.close();
            fr.close();
            jsonStr = sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            throw new TaException("-1", "读取规则文件[" + replaceFilePath + "]失败：" + e.getMessage());
        }
        return jsonStr;
    }

    /**
     * 加载原始数据库到目标数据库的规则
     *
     * @param rulesJsonObject
     * @param sourceDB
     * @param targetDB
     * @return
     */
    public static CheckerPattern loadChecklist(JSONObject rulesJsonObject, String sourceDB, String targetDB) {
        // Expects rulesJsonObject shaped as source, then target, then category, then an array of
        // rule objects with regexp, isSupportUnisql, level and recommend fields. If the source,
        // the target or a category entry is absent, the chained lookup yields null and fails with
        // a NullPointerException.
        CheckerPattern checkerPattern = new CheckerPattern();

        // Insertion order fixes the order in which categories are processed. Each category name is
        // paired with the suggestion map that its rules are written into below.
        Map<String, Map<String, String>> sheetNames = new LinkedHashMap<>();
        sheetNames.put("FUNCTION", checkerPattern.getCanCompatibleFuncNameSuggMap());
        sheetNames.put("DQL", checkerPattern.getDqlNotSupportNameSuggMap());
        sheetNames.put("DML", checkerPattern.getDmlNotSupportNameSuggMap());
        sheetNames.put("DDL", checkerPattern.getDdlNotSupportNameSuggMap());
        sheetNames.put("HINTS", checkerPattern.getHintNotSupportNameSuggMap());
        sheetNames.put("VAR", checkerPattern.getSetNotSupportNameSuggMap());
        sheetNames.put("FEATURE", checkerPattern.getFeatureNotSupportNameSuggMap());

        for (Map.Entry<String, Map<String, String>> entry : sheetNames.entrySet()) {
            String cate = entry.getKey();
            //从jsonObject中读取规则列表
            JSONArray rulesArr = rulesJsonObject.getJSONObject(sourceDB).getJSONObject(targetDB).getJSONArray(cate);
            //存放正则表达式，下面会拼接为一整个正则字符串，然后调用Pattern.compile方法，获得Pattern对象，供程序使用
            Set<String> regexpList = new HashSet<>();
            // i counts every array position, skipped ones included, so the generated group name
            // stays unique per rule within a category.
            for (int i = 0; i < rulesArr.size(); i++) {
                JSONObject rule = rulesArr.getJSONObject(i);
                String regexp = rule.getString("regexp");
                // Rules with an empty regexp get neither a suggestion entry nor a place in the
                // combined pattern.
                if (regexp.isEmpty()) {
                    continue;
                }
                //处理规则
                String isSupportUnisql = rule.getString("isSupportUnisql");
                String level = rule.getString("level");
                String recommend = rule.getString("recommend");
                String regexpName = sourceDB + "_" + targetDB + "_" + cate + "_" + i;
                //用一个CheckerSuggestDto来存放处理后的规则
                CheckerSuggestDto suggestDto = new CheckerSuggestDto();
                suggestDto.setSuggest(recommend);
                suggestDto.setUnionSqlSupport(isSupportUnisql);
                suggestDto.setIsolationLevel(level);
                // Keyed by the raw regexp text, which may hold several alternatives on separate
                // lines. A second rule with identical text in the same category replaces the first
                // one's suggestion. returnMatchedPair and getSuggestMsg later rebuild the pattern
                // from this key by joining its lines with a pipe.
                sheetNames.get(cate).put(regexp, JSON.toJSONString(suggestDto));
                String[] regexpArr = regexp.split("\n");
                // Java group names accept only letters and digits, so underscores, hyphens and
                // spaces are removed. For example, source Oracle, target TGT, category DQL and
                // index 3 give Oracle_TGT_DQL_3 and then OracleTGTDQL3.
                String regexpNameClean = regexpName.replaceAll("_", "").replaceAll("-", "").replaceAll(" ", "");
                //为了统计数据，需要对正则表达式进行组名捕获，所以需要在正则表达式前面加上(?<组名>正则表达式)
                //比如原始规则为 xxx|aaa|bbb， 处理后：(?<regexpName>(xxx|aaa|bbb))
                regexpList.add("(?<" + regexpNameClean + ">(" + StringUtils.join(regexpArr, '|') + "))");
            }

            // With no usable rules the joined text is empty and the compiled pattern matches an
            // empty string anywhere. The suggestion map is then empty too: returnMatchedPair finds
            // nothing and matchedPair skips blank matches, so no findings result.
            if (cate.equalsIgnoreCase("FUNCTION")) {
                checkerPattern.setCanCompatibleFuncPattern(Pattern.compile(StringUtils.join(regexpList, "|"), Pattern.CASE_INSENSITIVE));
            } else if (cate.equalsIgnoreCase("DQL")) {
                checkerPattern.setDqlNotSupport(Pattern.compile(StringUtils.join(regexpList, "|"), Pattern.CASE_INSENSITIVE));
            } else if (cate.equalsIgnoreCase("DML")) {
                checkerPattern.setDmlNotSupport(Pattern.compile(StringUtils.join(regexpList, "|"), Pattern.CASE_INSENSITIVE));
            } else if (cate.equalsIgnoreCase("DDL")) {
                checkerPattern.setDdlNotSupport(Pattern.compile(StringUtils.join(regexpList, "|"), Pattern.CASE_INSENSITIVE));
            } else if (cate.equalsIgnoreCase("HINTS")) {
                checkerPattern.setHintNotSupport(Pattern.compile(StringUtils.join(regexpList, "|"), Pattern.CASE_INSENSITIVE));
            } else if (cate.equalsIgnoreCase("VAR")) {
                checkerPattern.setSetNotSupport(Pattern.compile(StringUtils.join(regexpList, "|"), Pattern.CASE_INSENSITIVE));
            } else if (cate.equalsIgnoreCase("FEATURE")) {
                checkerPattern.setFeatureCannotSupport(Pattern.compile(StringUtils.join(regexpList, "|"), Pattern.CASE_INSENSITIVE));
            } else {
                throw new TaException("-1", "不支持的特性");
            }
        }

        return checkerPattern;
    }

    /**
     * 从配置文件中加载规则
     *
     * @param ruleFilePath
     * @param sourceDB
     * @param targetDB
     * @return
     */
    public static CheckerPattern loadChecklist(String ruleFilePath, String sourceDB, String targetDB) {
        // Reads the rule file as text and parses it. The top level must be a JSON object, since
        // the parse result is cast to JSONObject before delegating.
        String jsonData = getJsonStr(ruleFilePath);
        JSONObject rulesJsonObject = (JSONObject) JSONObject.parse(jsonData);
        return loadChecklist(rulesJsonObject, sourceDB, targetDB);
    }

    /**
     * 获取所有子文件
     *
     * @param paths
     * @param suffix
     * @return
     */
    public List<File> getTreeFile(String[] paths, String suffix) {
        // Suffixes are comma-separated and empty pieces are dropped, so xml,sql, yields xml and
        // sql. An empty suffix string leaves an empty set, which tree treats as accepting every
        // file.
        List<File> mapperFiles = new ArrayList<>();
        Set<String> suffixes = new HashSet<>(Arrays.asList(suffix.split(",")));
        suffixes.remove("");
        for (String path : paths) {
            File file = new File(path);
            // A path naming a file is kept when the text after its last dot occurs anywhere in the
            // raw suffix string, while tree requires an exact entry in the set. Every other path,
            // existing directory or not, goes to tree, which adds nothing when the path cannot be
            // listed.
            if (file.isFile() && suffix.contains(file.getAbsolutePath().substring(file.getAbsolutePath().lastIndexOf('.') + 1))) {
                mapperFiles.add(file);
            } else {
                tree(file, suffixes, mapperFiles);
            }
        }
        return mapperFiles;
    }

    /**
     * Reads the SQL strings of MyBatis Select, Update, Delete and Insert annotations on the
     * class's declared methods and runs all seven checks on each. Findings are labelled with the
     * class name and annotation kind. Unlike checkSql and checkMapper, it consults no whitelist
     * and does not call countSql, so annotation SQL is absent from the SQL totals.
     */
    public void  checkClass(Set<String> results, Class clazz, CheckerPattern checkerPattern, Map<String, LongAdder> statMap, Map<String, Set<String>> unifySqlMap) {
        String className = clazz.getName();
        // When getCheckData passes a fresh set, this header is its first element. A set of size 1
        // afterwards therefore means no findings, which getCheckData reports as 无不兼容项.
        results.add("Class" + clazz.getName() + "的相关不兼容性如下：");
        Method[] methods= null;
        // getDeclaredMethods can throw linkage errors when the class refers to types missing from
        // the classpath. Catching Throwable lets the scan continue, and such a class is stored
        // with only its header line.
        try {
            methods = clazz.getDeclaredMethods();
        } catch (Throwable e) {
            log.warn("create instance [{}] fail. throwable -> {}, message -> {}", clazz.getName(), e.getClass().getSimpleName(), e.getMessage());
        }
        if (Objects.nonNull(methods)) {
            for (Method method : methods) {
                if (Objects.nonNull(method)) {
                    Select select = method.getAnnotation(Select.class);
                    Update update = method.getAnnotation(Update.class);
                    Delete delete = method.getAnnotation(Delete.class);
                    Insert insert = method.getAnnotation(Insert.class);
                    // Each annotation kind is checked on its own, so a method carrying two of them
                    // is reported under both labels.
                    if (Objects.nonNull(select)) {
                        String[] value = select.value();
                        // Array elements are joined with single spaces, so a statement split
                        // across several strings is checked as one text.
                        String collect = String.join(" ", value);
                        log.info(collect + ";");
                        checkCanCompatibleFunc(checkerPattern, collect, className + " Select注解", results, statMap);
                        checkFeatureNotSupport(checkerPattern, collect, className + " Select注解", results, statMap);
                        checkDDLNotSupport(checkerPattern, collect, className + " Select注解", results, statMap);
                        checkDMLNotSupport(checkerPattern, collect, className + " Select注解", results, statMap);
                        checkDQLNotSupport(checkerPattern, collect, className + " Select注解", results, statMap);
                        checkHintNotSupport(checkerPattern, collect, className + " Select注解", results, statMap);
                        checkSetNotSupport(checkerPattern, collect, className + " Select注解", results, statMap);
                    }
                    if (Objects.nonNull(update)) {
                        String[] value = update.value();
                        String collect = String.join(" ", value);
                        log.info(collect + ";");
                        checkCanCompatibleFunc(checkerPattern, collect, className + " Update注解", results, statMap);
                        checkFeatureNotSupport(checkerPattern, collect, className + " Update注解", results, statMap);
                        checkDDLNotSupport(checkerPattern, collect, className + " Update注解", results, statMap);
                        checkDMLNotSupport(checkerPattern, collect, className + " Update注解", results, statMap);
                        checkDQLNotSupport(checkerPattern, collect, className + " Update注解", results, statMap);
                        checkHintNotSupport(checkerPattern, collect, className + " Update注解", results, statMap);
                        checkSetNotSupport(checkerPattern, collect, className + " Update注解", results, statMap);
                    }
                    if (Objects.nonNull(delete)) {
                        String[] value = delete.value();
                        String collect = String.join(" ", value);
                        log.info(collect + ";");
                        checkCanCompatibleFunc(checkerPattern, collect, className + " Delete注解", results, statMap);
                        checkFeatureNotSupport(checkerPattern, collect, className + " Delete注解", results, statMap);
                        checkDDLNotSupport(checkerPattern, collect, className + " Delete注解", results, statMap);
                        checkDMLNotSupport(checkerPattern, collect, className + " Delete注解", results, statMap);
                        checkDQLNotSupport(checkerPattern, collect, className + " Delete注解", results, statMap);
                        checkHintNotSupport(checkerPattern, collect, className + " Delete注解", results, statMap);
                        checkSetNotSupport(checkerPattern, collect, className + " Delete注解", results, statMap);
                    }
                    if (Objects.nonNull(insert)) {
                        String[] value = insert.value();
                        String collect = String.join(" ", value);
                        log.info(collect + ";");
                        checkCanCompatibleFunc(checkerPattern, collect, className + " Insert注解", results, statMap);
                        checkFeatureNotSupport(checkerPattern, collect, className + " Insert注解", results, statMap);
                        checkDDLNotSupport(checkerPattern, collect, className + " Insert注解", results, statMap);
                        checkDMLNotSupport(checkerPattern, collect, className + " Insert注解", results, statMap);
                        checkDQLNotSupport(checkerPattern, collect, className + " Insert注解", results, statMap);
                        checkHintNotSupport(checkerPattern, collect, className + " Insert注解", results, statMap);
                        checkSetNotSupport(checkerPattern, collect, className + " Insert注解", results, statMap);
                    }
                }
            }
        }
        // Keyed by class name; putIfAbsent keeps whichever task stored first if two classes share
        // a name.
        unifySqlMap.putIfAbsent(clazz.getName(), results);
    }

    /**
     * Runs a whole scan. webCheck only suppresses the per-file progress printing. Tasks are
     * submitted for every XML file, SQL file, jar entry and class in ctx, and all of them are
     * joined. The per-source message sets in unifySqlMap then become sheet1 rows, and the counters
     * become sheet2 rows.
     */
    public Map<String, List<Map<String, Object>>> getCheckData(boolean webCheck,LoadJarClassUtil.ParseCtx ctx, CheckerPattern checkerPattern) throws FileNotFoundException {
        Map<String, List<Map<String, Object>>> result = new HashMap<>(8);
        // 用于汇总各文件的校验结果
        Map<String, Set<String>> unifySqlMap = new ConcurrentHashMap<>();
        // 用于统计不兼容项程序的情况
        Map<String, LongAdder> statMap = new ConcurrentHashMap<>(16);
        // 用于统计兼容和不兼容的语句数目
        Map<String, LongAdder> sqlNumMap = new ConcurrentHashMap<>(16);
        // Incremented from pool threads, hence atomic; read only after every future has been
        // joined.
        AtomicInteger totalMappers = new AtomicInteger();
        AtomicInteger totalClazz = new AtomicInteger();
        List<Map<String, Object>> datas = new ArrayList<>();
        // Filled only after the join, on the calling thread, so a plain HashSet is enough.
        Set<String> suggestFileSet = new HashSet<>();
        // Read once here, before any task starts. A missing or unreadable whitelist file throws
        // TaException before any task is submitted.
        List<String> whiteListSql = getWhiteList();
        List<Future> futures = new ArrayList<>();
        for (File file : ctx.getXmlFiles()) {
            if(!webCheck){
                PrintUtil.print("开始解析文件["+file.getAbsolutePath()+"]");
            }
            // One task per XML file. Each task builds its own result set and touches shared state
            // only through the concurrent maps and atomic counters.
            futures.add(executorService.submit(() -> {
                Set<String> results = new LinkedHashSet<>();
                results.add("文件" + file.getAbsolutePath() + "的相关不兼容性如下：");
                Map<String, Element> toBeCheckNodeList = null;
                try {
                    toBeCheckNodeList = TaXmlUtils.getElementList(new FileInputStream(file), file.getAbsolutePath());
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
                    // The file stays in the report with the reason it was not checked.
                    results.add("文件读取失败：" + e1.getMessage());
                    // An empty map makes checkMapper do nothing and keeps this file out of
                    // totalMappers, while the header and error line still reach the report.
                    toBeCheckNodeList = new HashMap<>();
                }
                checkMapper(results, toBeCheckNodeList, checkerPattern, statMap, sqlNumMap,whiteListSql);
                // A file counts as a scanned mapper when parsing returned at least one element,
                // whether or not anything was found incompatible.
                if (MapUtils.isNotEmpty(toBeCheckNodeList)) {
                    totalMappers.incrementAndGet();
                }
                // Keyed by absolute path; the first stored set wins if the same path appears
                // twice.
                unifySqlMap.putIfAbsent(file.getAbsolutePath(), results);
            }));
        }
        // SQL files are read whole and passed to checkSql, which splits them into statements; they
        // never add to totalMappers.
        for (File sqlFile : ctx.getSqlFiles()) {
            if(!webCheck){
                PrintUtil.print("开始解析文件["+sqlFile.getAbsolutePath()+"]");
            }
            futures.add(executorService.submit(() -> {
                Set<String> results = new LinkedHashSet<>();
                results.add("文件" + sqlFile.getAbsolutePath() + "的相关不兼容性如下：");
                String toBeCheckNodeValues = TaFileUtils.read(sqlFile);
                checkSql(results, toBeCheckNodeValues, checkerPattern, statMap, sqlNumMap,whiteListSql);
                unifySqlMap.putIfAbsent(sqlFile.getAbsolutePath(), results);
            }));
        }
        for (LoadJarClassUtil.EntryInfo entryInfo : ctx.getEntryInfos()) {
            futures.add(executorService.submit(() -> {
                Set<String> results = new LinkedHashSet<>();
                // The endsWith test is case-sensitive, so an entry ending in .XML is checked as
                // plain SQL text.
                if (entryInfo.getEntryName().endsWith(".xml")) {
                    Map<String, Element> toBeCheckNodeList = TaXmlUtils.getElementList(new StringInputStream(entryInfo.getContent()), entryInfo.mark());
                    results.add("文件" + entryInfo.mark() + "的相关不兼容性如下：");
                    checkMapper(results, toBeCheckNodeList, checkerPattern, statMap, sqlNumMap,whiteListSql);
                    if (MapUtils.isNotEmpty(toBeCheckNodeList)) {
                        totalMappers.incrementAndGet();
                    }
                } else {
                    results.add("文件" + entryInfo.mark() + "的相关不兼容性如下：");
                    String toBeCheckNodeValues = entryInfo.getContent();
                    checkSql(results, toBeCheckNodeValues, checkerPattern, statMap, sqlNumMap,whiteListSql);
                }
                // Jar entries are keyed by mark(), the same label that appears in their header
                // line.
                unifySqlMap.putIfAbsent(entryInfo.mark(), results);
            }));
        }
        // Each class task hands its own result set to checkClass, which stores it in unifySqlMap
        // itself. totalClazz is incremented only after checkClass returns normally.
        for (Class clz : ctx.getClasses()) {
            futures.add(executorService.submit(() -> {
                Set<String> results = new LinkedHashSet<>();
                checkClass(results, clz, checkerPattern, statMap, unifySqlMap);
                totalClazz.incrementAndGet();
            }));
        }
        // Blocks until every task finishes. A task that throws surfaces here as ExecutionException
        // and is only printed. Storing into unifySqlMap is the task's last step, so such a source
        // gets no row in sheet1, and the remaining futures are still awaited.
        for (Future future : futures) {
            try {
                future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        // unifySqlMap is a ConcurrentHashMap, so rows come out in its iteration order, not in
        // submission order.
        for (Map.Entry<String, Set<String>> entry : unifySqlMap.entrySet()) {
            String id = entry.getKey();
            // Only the header line is present, so this source has no finding.
            if (entry.getValue().size() == 1) {
                Map<String, Object> record = new HashMap<>();
                record.put("mapper id", id);
                record.put("notCompatibilityList", "无不兼容项");
                datas.add(record);
            } else {
                // A source with any finding counts once toward the files-needing-change total.
                suggestFileSet.add(id);
                String sheetWord = StringUtils.join(entry.getValue(), "\r\n");
                // The source's messages are joined with CRLF and cut into 10000-character pieces,
                // each becoming its own row with the same id. A 25000-character text gives rows of
                // 10000, 10000 and 5000 characters.
                List<String> sheetWordList = splitString(sheetWord, 10000);
                List<Map<String, Object>> recordList = sheetWordList.stream().map(v -> {
                    Map<String, Object> recordSingle = new HashMap<>();
                    recordSingle.put("mapper id", id);
                    recordSingle.put("notCompatibilityList", v);
                    return recordSingle;
                }).collect(Collectors.toList());
                datas.addAll(recordList);
            }
        }
        //生成二级目录
        List<Map<String, Object>> dataInfo = new ArrayList<>();
        // sheet2 lists, in order: the mapper and class counts, the three SQL counts from
        // convertCountMapToList, the number of sources with findings, and then one row per rule.
        Map<String, Object> mapperRecord = new HashMap<>();
        mapperRecord.put("id", "扫描mapper总文件数目");
        mapperRecord.put("information", totalMappers.get());
        dataInfo.add(mapperRecord);
        Map<String, Object> classRecord = new HashMap<>();
        classRecord.put("id", "扫描class总文件数目");
        classRecord.put("information", totalClazz.get());
        dataInfo.add(classRecord);

        List<Map<String, Object>> sqlList = convertCountMapToList(sqlNumMap);
        dataInfo.addAll(sqlList);

        Map<String, Object> recordAllSuggest = new HashMap<>();
        recordAllSuggest.put("id", "扫描需修改文件数目");
        recordAllSuggest.put("information", suggestFileSet.size());
        dataInfo.add(recordAllSuggest);
        // Rule rows are ordered by hit count, highest first. Each key is the pipe-joined regex
        // that returnMatchedPair counted under, and getSuggestMsg maps it back to the rule's
        // suggestion. A key found in no map yields an empty DTO, whose getters fill the
        // suggestion, support and level cells.
        List<Map<String, Object>> statList = statMap.entrySet().stream()
                .sorted(Comparator.comparing((Map.Entry<String, LongAdder> k) -> k.getValue().longValue()).reversed())
                .map(map -> {
                    Map<String, Object> record = new HashMap<>(8);
                    CheckerSuggestDto suggestMsg = getSuggestMsg(checkerPattern, map.getKey());
                    record.put("id", "【" + map.getKey() + "】的数目");
                    record.put("information", map.getValue().longValue());
                    record.put("suggest", suggestMsg.getSuggest());
                    record.put("unionSqlIsSupport", suggestMsg.getUnionSqlSupport());
                    record.put("isolationLevelItem", suggestMsg.getIsolationLevel());
                    return record;
                }).collect(Collectors.toList());
        dataInfo.addAll(statList);

        //存储一级、二级目录的内容到result
        result.put("sheet1", datas);
        result.put("sheet2", dataInfo);
        return result;
    }

    /**
     * Cuts input into consecutive pieces of chunkSize characters, the last one possibly shorter;
     * an empty input gives an empty list. chunkSize must be positive, because zero would never
     * advance i.
     */
    private List<String> splitString(String input, int chunkSize) {
        List<String> chunks = new ArrayList<>();

        for (int i = 0; i < input.length(); i += chunkSize) {
            int endIndex = Math.min(i + chunkSize, input.length());
            String chunk = input.substring(i, endIndex);
            chunks.add(chunk);
        }
        return chunks;
    }

    /**
     * 获取白名单
     *
     * @return
     */
    public List<String> getWhiteList() {
        // The whitelist file holds SQL statements separated by semicolons. Comments are removed,
        // line breaks and repeated spaces collapse, and each piece is trimmed. An entry therefore
        // matches a checked statement when both are equal after trimSql; for example, select, two
        // spaces, star, a newline and from t in the file becomes select * from t.
        if(StringUtils.isBlank(whiteListPath)){
            return new ArrayList<>(0);
        }
        StringBuilder sb = new StringBuilder();
        String preName = "";
        String suffixName = "";
        String replaceFilePath = String.format(whiteListPath + "%s" + preName, FilenameUtils.getName(suffixName));
        try (BufferedReader reader = new BufferedReader(new FileReader(replaceFilePath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new TaException("-1", "读取白名单文件[" + replaceFilePath + "]失败：" + e.getMessage());
        }
        String sqlContent = sb.toString();


        // split drops empty pieces after the last semicolon, but a blank piece between two
        // semicolons stays as an empty-string entry.
        String[] whiteList = trimSql(replaceSqlAnnotation(sqlContent)).split(";");
        for (int i = 0; i < whiteList.length; i++) {
            whiteList[i] = whiteList[i].trim();
        }
        // Arrays.asList gives a fixed-size list backed by the array; callers only use size and
        // contains on it.
        return Arrays.asList(whiteList);
    }

    /**
     * 去除sql中的换行和回车，多个空格替换为一个空格
     *
     * @param sqlStr
     * @return
     */
    public String trimSql(String sqlStr) {
        // Only carriage returns and newlines become spaces; tabs stay, so texts differing only by
        // a tab versus a space do not compare equal. For example, a, CR, LF, two spaces, b and a
        // trailing space becomes a b.
        return sqlStr.replace('\r', ' ').replace('\n', ' ').replaceAll(" {2,}", " ").trim();
    }

    /**
     * Checks SQL files and non-XML jar entries. Comments are removed first so that comment text is
     * not matched. The text is then split on every semicolon; the split is purely textual, so a
     * semicolon inside a quoted literal also ends a statement.
     */
    private void checkSql(Set<String> results, String toBeCheckNodeValues, CheckerPattern checkerPattern, Map<String, LongAdder> statMap, Map<String, LongAdder> sqlNumMap, List<String> whiteListSql) {
        toBeCheckNodeValues = replaceSqlAnnotation(toBeCheckNodeValues);
        String[] toBeCheckNodeValueArr = toBeCheckNodeValues.split(";");
        // i numbers the non-blank statements: blank pieces are skipped without advancing it, while
        // whitelisted ones still advance it. For a; ;b the statements are numbered 1 and 2.
        int i = 1;
        for (String toBeCheckNodeValue : toBeCheckNodeValueArr) {
            if (StringUtils.isBlank(toBeCheckNodeValue)) continue;
            //白名单中的语句跳过校验
            if(whiteListSql.size()>0 && whiteListSql.contains(trimSql(toBeCheckNodeValue))){
                i++;
                continue;
            }
            PrintUtil.print("----------------------sql--------------------------");
            PrintUtil.print(toBeCheckNodeValue);
            log.info(toBeCheckNodeValue + ";");
            // Snapshot taken before the checks. Every finding line carries this statement's
            // number, so any finding grows the set, and countSql then counts the statement as
            // incompatible.
            int resultSize = results.size();
            checkCanCompatibleFunc(checkerPattern, toBeCheckNodeValue, "第" + i + "个语句", results, statMap);
            checkFeatureNotSupport(checkerPattern, toBeCheckNodeValue, "第" + i + "个语句", results, statMap);
            checkDDLNotSupport(checkerPattern, toBeCheckNodeValue, "第" + i + "个语句", results, statMap);
            checkDMLNotSupport(checkerPattern, toBeCheckNodeValue, "第" + i + "个语句", results, statMap);
            checkDQLNotSupport(checkerPattern, toBeCheckNodeValue, "第" + i + "个语句", results, statMap);
            checkHintNotSupport(checkerPattern, toBeCheckNodeValue, "第" + i + "个语句", results, statMap);
            checkSetNotSupport(checkerPattern, toBeCheckNodeValue, "第" + i + "个语句", results, statMap);
            i++;
            countSql(sqlNumMap, results, resultSize);
        }
    }

    /**
     * 开始校验mapper xml
     *
     * @param results
     * @param toBeCheckNodeList
     * @param checkerPattern
     * @param statMap
     * @param sqlNumMap
     */
    private void checkMapper(Set<String> results, Map<String, Element> toBeCheckNodeList, CheckerPattern checkerPattern, Map<String, LongAdder> statMap, Map<String, LongAdder> sqlNumMap, List<String> whiteListSql) {
        // Checks mapper XML. Each map entry is one element, keyed by the id used in its findings.
        // Its text, filtered by database id, is checked as a single statement.
        for (Map.Entry<String, Element> entry : toBeCheckNodeList.entrySet()) {
            Element toBeCheckNode = entry.getValue();
            List<String> sqlStatements = new ArrayList<>();
            //parse数据库标签
            List<String> targetXmlDatabaseIdNodes = Arrays.stream(targetXmlDatabaseIdNode.split(",")).collect(Collectors.toList());
            parseChildNodes(toBeCheckNode, sqlStatements, targetXmlDatabaseIdNodes, sourceDB);
            // Pieces are joined with single spaces. A whitelist entry for a mapper element must
            // therefore equal this whole joined text after trimSql.
            String toBeCheckNodeValue = String.join(" ", sqlStatements);
            // An element whose whole branch was excluded by parseChildNodes yields blank text.
            // Like a whitelisted element, it is neither checked nor counted.
            if(StringUtils.isBlank(toBeCheckNodeValue)|| (whiteListSql.size()>0 && whiteListSql.contains(trimSql(toBeCheckNodeValue)))) continue;
            PrintUtil.print("----------------------mapper--------------------------");
            PrintUtil.print(toBeCheckNodeValue);
            log.info(toBeCheckNodeValue + ";");
            // The node id appears in every finding line, so growth of the set signals at least one
            // finding for this element.
            int size = results.size();
            checkCanCompatibleFunc(checkerPattern, toBeCheckNodeValue, entry.getKey(), results, statMap);
            checkFeatureNotSupport(checkerPattern, toBeCheckNodeValue, entry.getKey(), results, statMap);
            checkDDLNotSupport(checkerPattern, toBeCheckNodeValue, entry.getKey(), results, statMap);
            checkDMLNotSupport(checkerPattern, toBeCheckNodeValue, entry.getKey(), results, statMap);
            checkDQLNotSupport(checkerPattern, toBeCheckNodeValue, entry.getKey(), results, statMap);
            checkHintNotSupport(checkerPattern, toBeCheckNodeValue, entry.getKey(), results, statMap);
            checkSetNotSupport(checkerPattern, toBeCheckNodeValue, entry.getKey(), results, statMap);
            countSql(sqlNumMap, results, size);
        }
    }


    /**
     * Collects files under dir depth-first. Suffix matching is exact and case-sensitive on the
     * text after the last dot, so xml does not accept .XML, and a name without a dot is compared
     * by its full path.
     */
    public static void tree(File dir, Set<String> suffix, List<File> mapperFiles) {
        // 获取子文件
        File[] child = dir.listFiles();
        // 不是目录或无法读取时没有子文件
        if (child == null) {
            return;
        }
        // 遍历
        for (int i = 0; i < child.length; i++) {
            // 如果是文件夹，递归调用
            if (child[i].isDirectory()) {
                tree(child[i], suffix, mapperFiles);
                // 如果是文件，则按后缀收集
            } else {
                // 如果后缀为空则收集所有文件
                if (CollectionUtils.isEmpty(suffix)) {
                    mapperFiles.add(child[i]);
                } else {
                    if (suffix.contains(child[i].getAbsolutePath().substring(child[i].getAbsolutePath().lastIndexOf('.') + 1))) {
                        mapperFiles.add(child[i]);
                    }
                }

            }
        }
    }

    /**
     * 记录语句不兼容数目
     *
     * @param countMap
     * @param result
     * @param initSize
     */
    public void countSql(Map<String, LongAdder> countMap, Set<String> result, int initSize) {
        // Every call adds one to the total and one to exactly one of the compatible and
        // incompatible counters, so the total equals their sum. computeIfAbsent on the concurrent
        // map lets pool threads share one LongAdder per key.
        countMap.computeIfAbsent(ALL_CHECK_SQL, v -> new LongAdder()).increment();
        // A statement is compatible when the checks added no line to the result set after initSize
        // was taken.
        if (initSize == result.size()) {
            countMap.computeIfAbsent(COMPATIBLE_SQL_NUM, v -> new LongAdder()).increment();
        } else {
            countMap.computeIfAbsent(NOT_COMPATIBLE_SQL_NUM, v -> new LongAdder()).increment();
        }
    }

    /**
     * 转换map用于展示
     *
     * @param countMap
     * @return
     */
    public List<Map<String, Object>> convertCountMapToList(Map<String, LongAdder> countMap) {
        // Produces the three SQL count rows in a fixed order. A counter that was never created,
        // for example when every statement was whitelisted, shows as 0.
        List<Map<String, Object>> dataInfo = new ArrayList<>();
        Map<String, Object> recordAllFile = new HashMap<>();
        recordAllFile.put("id", "扫描总SQL数目");
        recordAllFile.put("information", countMap.get(ALL_CHECK_SQL) == null ? 0 : countMap.get(ALL_CHECK_SQL).longValue());
        dataInfo.add(recordAllFile);

        Map<String, Object> recordCompatible = new HashMap<>();
        recordCompatible.put("id", "兼容SQL数目");
        recordCompatible.put("information", countMap.get(COMPATIBLE_SQL_NUM) == null ? 0 : countMap.get(COMPATIBLE_SQL_NUM).longValue());
        dataInfo.add(recordCompatible);

        Map<String, Object> recordNotCompatible = new HashMap<>();
        recordNotCompatible.put("id", "不兼容SQL数目");
        recordNotCompatible.put("information", countMap.get(NOT_COMPATIBLE_SQL_NUM) == null ? 0 : countMap.get(NOT_COMPATIBLE_SQL_NUM).longValue());
        dataInfo.add(recordNotCompatible);
        return dataInfo;
    }

    /**
     * Set-based check; the six siblings below follow the same scheme. The combined category
     * pattern is only a quick test: on any match, returnMatchedPair rescans the whole text rule by
     * rule to name and count each hit. A category's findings are merged into one line per node, in
     * no fixed order, since they come from a HashSet.
     */
    public void checkCanCompatibleFunc(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, LongAdder> statMap) {
        Matcher matcher = checkerPattern.getCanCompatibleFuncPattern().matcher(toBeCheckNodeValue);
        Set<String> aggrStr = new HashSet<>();
        if (matcher.find()) {
            aggrStr = returnMatchedPair(checkerPattern.getCanCompatibleFuncNameSuggMap(), toBeCheckNodeValue, statMap);
        }
        if (aggrStr.size() > 0) {
            results.add("[函数校验] id=" + nodeId + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    /**
     * Collects the SQL text of element and its descendants into sqlStatements, skipping any branch
     * meant for another database. For each attribute name in targetXmlDatabaseIdNodes, the element
     * and its whole subtree are dropped when it carries that attribute with a value other than
     * sourceDB, ignoring case. Returning ends the call before any text is added.
     */
    public void parseChildNodes(Element element, List<String> sqlStatements, List<String> targetXmlDatabaseIdNodes, String sourceDB) {
        for (String xmlTag : targetXmlDatabaseIdNodes) {
            String xmlTagValue = element.attributeValue(xmlTag);
            if (StringUtils.isNotBlank(xmlTagValue)) {
                if (!xmlTagValue.equalsIgnoreCase(sourceDB)) {
                    return;
                }
            }
            // Attribute values are also scanned as expressions. With tag databaseId and sourceDB
            // Oracle, a test of databaseId == 'X' drops the branch because X differs, and
            // databaseId != 'oracle' drops it because the excluded value equals the source. The
            // tag must start at a word boundary, and = or == with optional spaces is accepted.
            for (Attribute attribute : element.attributes()) {
                String value = attribute.getValue();
                String compilePattern = "\\b" + xmlTag + "\\s*=\\s*={0,1}\\s*'([^']*)'";
                String compileReverse = "\\b" + xmlTag + "\\s*!\\s*=\\s*'([^']*)'";
                if (StringUtils.isNotBlank(value)) {
                    Matcher matcher = Pattern.compile(compilePattern).matcher(value);
                    Matcher matcherReverse = Pattern.compile(compileReverse).matcher(value);
                    if (matcher.find()) {
                        String databaseId = matcher.group(1);
                        if (!databaseId.equalsIgnoreCase(sourceDB)) {
                            return;
                        }
                    }
                    if (matcherReverse.find()) {
                        String databaseIdNot = matcherReverse.group(1);
                        if (databaseIdNot.equalsIgnoreCase(sourceDB)) {
                            return;
                        }
                    }

                }
            }
        }

        // Kept pieces are added in this order: the keyword where for a where element, a foreach
        // element's open text, the element's own trimmed text, the foreach close text, then each
        // child depth-first.
        String name = element.getName();
        String strWhere = "where";
        if (strWhere.equalsIgnoreCase(name)) {
            sqlStatements.add(strWhere);
        }
        String openValue = element.attributeValue("open");
        String strForeach = "foreach";
        if (StringUtils.isNotBlank(openValue) && strForeach.equalsIgnoreCase(name)) {
            sqlStatements.add(openValue);
        }
        String textTrim = element.getTextTrim();
        if (StringUtils.isNotBlank(textTrim)) {
            sqlStatements.add(textTrim);
        }
        String closeValue = element.attributeValue("close");
        if (StringUtils.isNotBlank(closeValue) && strForeach.equalsIgnoreCase(name)) {
            sqlStatements.add(closeValue);
        }
        for (Element elementNode : element.elements()) {
            // 对该子节点进行递归遍历
            parseChildNodes(elementNode, sqlStatements, targetXmlDatabaseIdNodes, sourceDB);
        }
    }

    /**
     * 特性校验
     *
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param results
     * @param statMap
     */
    public void checkFeatureNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, LongAdder> statMap) {
        // Feature variant of the set-based scheme, using the feature pattern and map, with
        // findings under the 不支持的特性 label.
        Matcher matcher = checkerPattern.getFeatureCannotSupport().matcher(toBeCheckNodeValue);
        Set<String> aggrStr = new HashSet<>();
        if (matcher.find()) {
            aggrStr = returnMatchedPair(checkerPattern.getFeatureNotSupportNameSuggMap(), toBeCheckNodeValue, statMap);
        }
        if (aggrStr.size() > 0) {
            results.add("[不支持的特性] id=" + nodeId + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    /**
     * 校验数据定义语言(DDL)
     *
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param results
     * @param statMap
     */
    public void checkDDLNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, LongAdder> statMap) {
        // DDL variant of the set-based scheme, with findings under the DDL label.
        Matcher matcher = checkerPattern.getDdlNotSupport().matcher(toBeCheckNodeValue);
        Set<String> aggrStr = new HashSet<>();
        if (matcher.find()) {
            aggrStr = returnMatchedPair(checkerPattern.getDdlNotSupportNameSuggMap(), toBeCheckNodeValue, statMap);
        }
        if (aggrStr.size() > 0) {
            results.add("[DDL] id=" + nodeId + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    /**
     * 校验数据操作语言(DML)
     *
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param key
     * @param results
     * @param statMap
     */
    public void checkDMLNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String key, Set<String> results, Map<String, LongAdder> statMap) {
        // DML variant of the set-based scheme, with findings under the DML label.
        Matcher matcher = checkerPattern.getDmlNotSupport().matcher(toBeCheckNodeValue);
        Set<String> aggrStr = new HashSet<>();
        if (matcher.find()) {
            aggrStr = returnMatchedPair(checkerPattern.getDmlNotSupportNameSuggMap(), toBeCheckNodeValue, statMap);
        }
        if (aggrStr.size() > 0) {
            results.add("[DML] id=" + key + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    /**
     * Context-variable variant of the set-based scheme, using the set pattern and map, with
     * findings under the 上下文变量 label.
     */
    public void checkSetNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String key, Set<String> results, Map<String, LongAdder> statMap) {
        Matcher matcher = checkerPattern.getSetNotSupport().matcher(toBeCheckNodeValue);
        Set<String> aggrStr = new HashSet<>();
        if (matcher.find()) {
            aggrStr = returnMatchedPair(checkerPattern.getSetNotSupportNameSuggMap(), toBeCheckNodeValue, statMap);
        }
        if (aggrStr.size() > 0) {
            results.add("[上下文变量] id=" + key + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    /**
     * 校验数据查询语言(DQL)
     *
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param results
     * @param statMap
     */
    public void checkDQLNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, LongAdder> statMap) {
        // DQL variant of the set-based scheme, with findings under the DQL label.
        Matcher matcher = checkerPattern.getDqlNotSupport().matcher(toBeCheckNodeValue);
        Set<String> aggrStr = new HashSet<>();
        if (matcher.find()) {
            aggrStr = returnMatchedPair(checkerPattern.getDqlNotSupportNameSuggMap(), toBeCheckNodeValue, statMap);
        }
        if (aggrStr.size() > 0) {
            results.add("[DQL] id=" + nodeId + "的节点包含不兼容项：" + StringUtils.join(aggrStr, "; "));
        }
    }

    /**
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param results
     * @param statMap
     * @Description 提示语校验
     **/
    private void checkHintNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, Set<String> results, Map<String, LongAdder> statMap) {
        // Hints reach this check because replaceSqlAnnotation keeps comments that open with a plus
        // sign. Its message marks these findings as not affecting logical correctness.
        Matcher matcher = checkerPattern.getHintNotSupport().matcher(toBeCheckNodeValue);
        Set<String> aggrStr = new HashSet<>();
        if (matcher.find()) {
            aggrStr = returnMatchedPair(checkerPattern.getHintNotSupportNameSuggMap(), toBeCheckNodeValue, statMap);
        }
        if (aggrStr.size() > 0) {
            results.add("[不支持的提示] id=" + nodeId + "的节点包含不兼容项（不影响逻辑正确性）：" + StringUtils.join(aggrStr, "; "));
        }
    }

    /**
     * Rebuilds each rule's regex by joining its lines with a pipe, compiles it case-insensitively
     * and finds every occurrence. Each occurrence adds one to statMap, but the set keeps identical
     * lines once. With rule abc, select abc(x), abc(y) counts 2 and gives one line, while ABC(x),
     * abc(y) counts 2 and gives two lines, because the matched text differs.
     */
    public Set<String> returnMatchedPair(Map<String, String> notSupportNameSuggMap, String toBeCheckNodeValue, Map<String, LongAdder> statMap) {
        Set<String> aggrStr = new HashSet<>();
        for (Map.Entry<String, String> entry : notSupportNameSuggMap.entrySet()) {
            String regex = StringUtils.join(entry.getKey().split("\n"), "|");
            Pattern rulePattern = Pattern.compile("(" + regex + ")", Pattern.CASE_INSENSITIVE);
            Matcher matcher = rulePattern.matcher(toBeCheckNodeValue);
            while (matcher.find()) {
                String str = matcher.group();
                statMap.computeIfAbsent(regex, s -> new LongAdder()).increment();
                aggrStr.add("【" + stringTrimAll(toBeCheckNodeValue) + "】 中 " + str + "【" + regex + "】->" + JSON.parseObject(entry.getValue(), CheckerSuggestDto.class).getSuggest());
            }
        }
        return aggrStr;
    }

    /**
     * @param input
     * @return java.lang.String
     * @Description 将连续的空白字符替换为单个空格
     **/
    public static String stringTrimAll(final String input) {
        // Only runs of two or more whitespace characters collapse to one space. A newline followed
        // by a space becomes one space, but a lone newline or tab stays. null gives an empty
        // string.
        if (null == input) {
            return "";
        }
        String regx = "\\s{2,}|\t{2,}|\r{2,}|\n{2,}";
        Pattern patt = Pattern.compile(regx);
        Matcher m = patt.matcher(input);
        return m.replaceAll(" ");
    }

    /**
     * 获取对应数据库的规则列数
     *
     * @param targetDataBase
     * @return
     */
    public Integer getRuleColumn(String targetDataBase) {
        //默认从第二列开始读取
        Integer defaultInt = 2;
        // Reads property database.<targetDataBase>, so target X reads database.X. A missing or
        // blank value gives 2, and a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        String property = "database." + targetDataBase;
        String ruleColumn = environment.getProperty(property);
        return StringUtils.isNotBlank(ruleColumn) ? Integer.valueOf(ruleColumn) : defaultInt;
    }

    public String getJarPath() {
        // ApplicationHome locates the jar or class directory this class was loaded from; the
        // result is that location's parent directory.
        ApplicationHome home = new ApplicationHome(this.getClass());
        File jarFile = home.getSource();
        return jarFile.getParentFile().toString();
    }

    /**
     * Structured counterpart of checkSql that returns IssuesDetails. The text is comment-stripped
     * and split on semicolons, but unlike checkSql, blank pieces are still checked, nothing is
     * whitelisted, and nothing goes to sqlNumMap. i advances for every piece, blank ones included.
     * Each piece gets fresh issue and report lists, and the seven checks run in the same order as
     * elsewhere.
     */
    public List<IssuesDetails> checkSqlValue(String toBeCheckNodeValues, CheckerPattern checkerPattern, TargetDbTypeEnum targetDbTypeEnum, DescriptionInfo descriptionInfo, List<ProxyReport> proxyReportList, String runMsg) {
        List<IssuesDetails> issuesDetailsList = new ArrayList<>();
        Map<String, Integer> statMap = new ConcurrentHashMap<>(16);
        toBeCheckNodeValues = replaceSqlAnnotation(toBeCheckNodeValues);
        String[] toBeCheckNodeValueArr = toBeCheckNodeValues.split(";");
        int i = 1;
        for (String toBeCheckNodeValue : toBeCheckNodeValueArr) {
            List<IssuesDetails> list = new ArrayList<>();
            List<ProxyReport> reportList = new ArrayList<>();
            String nodeId = String.format("第%d个语句", i);
            checkCanCompatibleFunc(checkerPattern, toBeCheckNodeValue, nodeId, targetDbTypeEnum, list, reportList, statMap, descriptionInfo);
            checkFeatureNotSupport(checkerPattern, toBeCheckNodeValue, nodeId, targetDbTypeEnum, list, reportList, statMap, descriptionInfo);
            checkDDLNotSupport(checkerPattern, toBeCheckNodeValue, nodeId, targetDbTypeEnum, list, reportList, statMap, descriptionInfo);
            checkDMLNotSupport(checkerPattern, toBeCheckNodeValue, nodeId, targetDbTypeEnum, list, reportList, statMap, descriptionInfo);
            checkDQLNotSupport(checkerPattern, toBeCheckNodeValue, nodeId, targetDbTypeEnum, list, reportList, statMap, descriptionInfo);
            checkHintNotSupport(checkerPattern, toBeCheckNodeValue, nodeId, targetDbTypeEnum, list, reportList, statMap, descriptionInfo);
            checkSetNotSupport(checkerPattern, toBeCheckNodeValue, nodeId, targetDbTypeEnum, list, reportList, statMap, descriptionInfo);
            issuesDetailsList.addAll(list);
            i++;
            // Report rows are kept only in jdbcproxy mode. With evalMethod execute and a non-empty
            // runMsg, every report row of the statement carries that message.
            if (JDBC_PROXY.equals(scanSource)) {
                if (EVALMETHOD_EXCUTE.equals(evalMethod) && !runMsg.isEmpty()) {
                    reportList.forEach(v -> v.setExecuteMsg(runMsg));
                }
                proxyReportList.addAll(reportList);
            }
        }
        // Every issue is stamped with the target database type after all statements are processed.
        issuesDetailsList.forEach(v -> v.setTargetDb(targetDbTypeEnum.getDbType()));
        return issuesDetailsList;
    }


    /**
     * Picks the rule for one occurrence. initValue, the raw matched text, is tested against each
     * rule with String.matches under case-insensitive mode, so the rule must match the whole
     * occurrence. The first such rule in the map's iteration order wins; it is counted in statMap,
     * and its suggestion and level go into the IssuesDetails. In jdbcproxy mode a fail ProxyReport
     * with the clause and regex is also added.
     */
    public IssuesDetails returnMatchedPair(String initValue, Map<String, String> notSupportNameSuggMap, String str, String toBeCheckNodeValue, String mes, Map<String, Integer> statMap, DescriptionInfo descriptionInfo, List<ProxyReport> reportList, String sourceDB, String targetDB) {
        // One timestamp per occurrence, used only by the report rows.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        String mess = String.format("%s %s不兼容", mes, str);
        for (Map.Entry<String, String> entry : notSupportNameSuggMap.entrySet()) {
            if (initValue.matches("(?i)(" + StringUtils.join(entry.getKey().split("\n"), "|") + ")")) {
                String regex = StringUtils.join(entry.getKey().split("\n"), "|");
                if (statMap.containsKey(regex)) {
                    statMap.put(regex, statMap.get(regex) + 1);
                } else {
                    statMap.put(regex, 1);
                }
                CheckerSuggestDto suggestDto = JSON.parseObject(entry.getValue(), CheckerSuggestDto.class);
                if (JDBC_PROXY.equals(scanSource)) {
                    reportList.add(ProxyReport.builder().state(PROXYREPORT_STATE_FAIL).description(String.format("%s %s不兼容", mes, initValue))
                            .sql(stringTrimAll(toBeCheckNodeValue)).clause(initValue)
                            .scanRegexp(regex).suggestion(suggestDto.getSuggest())
                            .sourceDB(sourceDB).targetDB(targetDB).dateTime(currentTime)
                            .build());
                }
                // mess is used as a format string here, and the excerpt inside it can hold SQL
                // such as LIKE '%a%'. Doubling each percent sign keeps String.format from reading
                // those as conversions, and the regex is inserted through the remaining %s.
                return IssuesDetails.builder().description(String.format(mess.replaceAll("%", "%%") + ",用于检测的正则【%s】", regex)).sourceSql(stringTrimAll(toBeCheckNodeValue)).advise(suggestDto.getSuggest()).level(LevelEnum.getEnFromLevel(suggestDto.getIsolationLevel())).build();
            }
        }

        // No rule matched the whole occurrence, so the issue and report get the generic advice,
        // and the issue carries no level.
        if (JDBC_PROXY.equals(scanSource)) {
            reportList.add(ProxyReport.builder().state(PROXYREPORT_STATE_FAIL).description(mess)
                    .sql(stringTrimAll(toBeCheckNodeValue)).suggestion(advice)
                    .sourceDB(sourceDB).targetDB(targetDB).dateTime(currentTime)
                    .build());
        }
        return IssuesDetails.builder().description(mess).sourceSql(stringTrimAll(toBeCheckNodeValue)).advise(advice).build();
    }

    /**
     * Walks the combined category matcher over the statement and turns every non-blank occurrence
     * into one IssuesDetails. Unlike the set-based path, repeated occurrences are all reported
     * here. The displayed excerpt is built from context plus a shortened match, while the raw
     * match is what selects the rule.
     */
    private void matchedPair(Map<String, String> notSupportNameSuggMap, String toBeCheckNodeValue, List<IssuesDetails> list, Map<String, Integer> statMap, Matcher matcher, String mes, DescriptionInfo descriptionInfo, List<ProxyReport> reportList, String sourceDB, String targetDB) {
        String str = "";
        while (matcher.find()) {
            str = matcher.group();
            String initMatcher = str;

            if (StringUtils.isNotBlank(str)) {
                int start = matcher.start();
                int end = matcher.end();
                //匹配项前后可展示的上下文总长度
                int outerLength = descriptionInfo.getAllLength() - descriptionInfo.getDescriptionLength();

                //匹配的关键词前面半部分
                String startStr = getStartStr(outerLength, toBeCheckNodeValue, start);
                //匹配的关键词后面半部分
                String endStr = getEndStr(outerLength, toBeCheckNodeValue, end);
                //按描述长度截取匹配的关键词
                String matchStr = getSureStr(descriptionInfo.getDescriptionLength(), str);
                str = startStr + matchStr + endStr;
                list.add( returnMatchedPair(initMatcher, notSupportNameSuggMap, str, toBeCheckNodeValue, mes, statMap, descriptionInfo, reportList, sourceDB, targetDB));
            }
        }
    }

    public void checkCanCompatibleFunc(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, TargetDbTypeEnum targetDbTypeEnum, List<IssuesDetails> list, List<ProxyReport> reportList, Map<String, Integer> statMap, DescriptionInfo descriptionInfo) {
        Matcher matcher = checkerPattern.getCanCompatibleFuncPattern().matcher(toBeCheckNodeValue);
        // The message prefix names the statement and the target type; the source and target names
        // for report rows come from the enum.
        String mes = String.format("[函数校验]%s 包含不兼容目标数据库[%s]函数：", nodeId, targetDbTypeEnum.getDbType());
        matchedPair(checkerPattern.getCanCompatibleFuncNameSuggMap(), toBeCheckNodeValue, list, statMap, matcher, mes, descriptionInfo, reportList, targetDbTypeEnum.getSourceDB(), targetDbTypeEnum.getTargetDB());
    }

    /**
     * 特性校验
     *
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param statMap
     */
    public void checkFeatureNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, TargetDbTypeEnum targetDbTypeEnum, List<IssuesDetails> list, List<ProxyReport> reportList, Map<String, Integer> statMap, DescriptionInfo descriptionInfo) {
        Matcher matcher = checkerPattern.getFeatureCannotSupport().matcher(toBeCheckNodeValue);
        // Same flow as the function check, with the feature pattern, map and label.
        String mes = String.format("[不支持的特性]%s 包含不兼容目标数据库[%s]特性：", nodeId, targetDbTypeEnum.getDbType());
        matchedPair(checkerPattern.getFeatureNotSupportNameSuggMap(), toBeCheckNodeValue, list, statMap, matcher, mes, descriptionInfo, reportList, targetDbTypeEnum.getSourceDB(), targetDbTypeEnum.getTargetDB());
    }

    /**
     * 校验数据定义语言(DDL)
     *
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param statMap
     */
    public void checkDDLNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, TargetDbTypeEnum targetDbTypeEnum, List<IssuesDetails> list, List<ProxyReport> reportList, Map<String, Integer> statMap, DescriptionInfo descriptionInfo) {
        Matcher matcher = checkerPattern.getDdlNotSupport().matcher(toBeCheckNodeValue);
        // Same flow, with the DDL pattern, map and label.
        String mes = String.format("[DDL]%s 包含不兼容目标数据库[%s]语法：", nodeId, targetDbTypeEnum.getDbType());
        matchedPair(checkerPattern.getDdlNotSupportNameSuggMap(), toBeCheckNodeValue, list, statMap, matcher, mes, descriptionInfo, reportList, targetDbTypeEnum.getSourceDB(), targetDbTypeEnum.getTargetDB());
    }

    /**
     * 校验数据操作语言(DML)
     *
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param statMap
     */
    public void checkDMLNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, TargetDbTypeEnum targetDbTypeEnum, List<IssuesDetails> list, List<ProxyReport> reportList, Map<String, Integer> statMap, DescriptionInfo descriptionInfo) {
        Matcher matcher = checkerPattern.getDmlNotSupport().matcher(toBeCheckNodeValue);
        // Same flow, with the DML pattern, map and label.
        String mes = String.format("[DML]%s 包含不兼容目标数据库[%s]语法：", nodeId, targetDbTypeEnum.getDbType());
        matchedPair(checkerPattern.getDmlNotSupportNameSuggMap(), toBeCheckNodeValue, list, statMap, matcher, mes, descriptionInfo, reportList, targetDbTypeEnum.getSourceDB(), targetDbTypeEnum.getTargetDB());
    }

    /**
     * 校验数据查询语言(DQL)
     *
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param statMap
     */
    public void checkDQLNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, TargetDbTypeEnum targetDbTypeEnum, List<IssuesDetails> list, List<ProxyReport> reportList, Map<String, Integer> statMap, DescriptionInfo descriptionInfo) {
        Matcher matcher = checkerPattern.getDqlNotSupport().matcher(toBeCheckNodeValue);
        // Same flow, with the DQL pattern, map and label.
        String mes = String.format("[DQL]%s 包含不兼容目标数据库[%s]语法：", nodeId, targetDbTypeEnum.getDbType());
        matchedPair(checkerPattern.getDqlNotSupportNameSuggMap(), toBeCheckNodeValue, list, statMap, matcher, mes, descriptionInfo, reportList, targetDbTypeEnum.getSourceDB(), targetDbTypeEnum.getTargetDB());
    }

    /**
     * @param checkerPattern
     * @param toBeCheckNodeValue
     * @param nodeId
     * @param statMap
     * @Description 提示语校验
     **/
    public void checkHintNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, TargetDbTypeEnum targetDbTypeEnum, List<IssuesDetails> list, List<ProxyReport> reportList, Map<String, Integer> statMap, DescriptionInfo descriptionInfo) {
        Matcher matcher = checkerPattern.getHintNotSupport().matcher(toBeCheckNodeValue);
        // Same flow for optimizer hints; the label notes that these findings do not affect logical
        // correctness.
        String mes = String.format("[不支持的优化器提示]%s 包含不兼容目标数据库[%s]优化器提示(不影响逻辑正确性)：", nodeId, targetDbTypeEnum.getDbType());
        matchedPair(checkerPattern.getHintNotSupportNameSuggMap(), toBeCheckNodeValue, list, statMap, matcher, mes, descriptionInfo, reportList, targetDbTypeEnum.getSourceDB(), targetDbTypeEnum.getTargetDB());
    }


    public void checkSetNotSupport(CheckerPattern checkerPattern, String toBeCheckNodeValue, String nodeId, TargetDbTypeEnum targetDbTypeEnum, List<IssuesDetails> list, List<ProxyReport> reportList, Map<String, Integer> statMap, DescriptionInfo descriptionInfo) {
        Matcher matcher = checkerPattern.getSetNotSupport().matcher(toBeCheckNodeValue);
        // Same flow, with the set pattern and map under the context-variable label.
        String mes = String.format("[上下文变量]%s 包含不兼容目标数据库[%s]：", nodeId, targetDbTypeEnum.getDbType());
        matchedPair(checkerPattern.getSetNotSupportNameSuggMap(), toBeCheckNodeValue, list, statMap, matcher, mes, descriptionInfo, reportList, targetDbTypeEnum.getSourceDB(), targetDbTypeEnum.getTargetDB());
    }

    /**
     * 通过正则表达式方式，去除 sql 中的注释（保留 /*+ 形式的提示）
     *
     * @param sourceSql 带有注释的sql
     * @return 去除注释 sql
     */
    public static String replaceSqlAnnotation(final String sourceSql) {
        // Blank input, null included, is returned as is. The first alternative removes -- through
        // the end of the line plus one following CR, LF or tab. The second removes block comments
        // unless the opener is followed by a plus sign, so optimizer hints stay visible to the
        // hint checks. For example, select 1 -- x, a newline, then from t becomes select 1 from t.
        if (StringUtils.isBlank(sourceSql)) {
            return sourceSql;
        }
        String regex = "(--.*(\\r|\\n|\\t)?)|(/\\*(?!\\+)([\\s\\S](?!/\\*))*?\\*/)";
        return sourceSql.replaceAll(regex, "");
    }

    /**
     * Maps a statMap key back to its rule's suggestion by scanning the category maps in the listed
     * order, comparing each raw key after joining its lines with a pipe. The first map holding a
     * match wins, so identical rule text in two categories resolves to the function entry first.
     * With no match, an empty CheckerSuggestDto is returned.
     */
    public static CheckerSuggestDto getSuggestMsg(CheckerPattern checkerPattern, String key) {
        String result = null;
        List<Map<String, String>> allMapList = new ArrayList<>();
        //exists in canCompatibleFuncNameSuggMap
        Map<String, String> canCompatibleFuncNameSuggMap = checkerPattern.getCanCompatibleFuncNameSuggMap();
        allMapList.add(canCompatibleFuncNameSuggMap);
        //exists in ddlNotSupportNameSuggMap
        Map<String, String> ddlNotSupportNameSuggMap = checkerPattern.getDdlNotSupportNameSuggMap();
        allMapList.add(ddlNotSupportNameSuggMap);
        //exists in dmlNotSupportNameSuggMap
        Map<String, String> dmlNotSupportNameSuggMap = checkerPattern.getDmlNotSupportNameSuggMap();
        allMapList.add(dmlNotSupportNameSuggMap);
        //exists in dqlNotSupportNameSuggMap
        Map<String, String> dqlNotSupportNameSuggMap = checkerPattern.getDqlNotSupportNameSuggMap();
        allMapList.add(dqlNotSupportNameSuggMap);
        //exists in setNotSupportNameSuggMap
        Map<String, String> setNotSupportNameSuggMap = checkerPattern.getSetNotSupportNameSuggMap();
        allMapList.add(setNotSupportNameSuggMap);
        //exists in hintNotSupportNameSuggMap
        Map<String, String> hintNotSupportNameSuggMap = checkerPattern.getHintNotSupportNameSuggMap();
        allMapList.add(hintNotSupportNameSuggMap);
        //exists in featureNotSupportNameSuggMap
        Map<String, String> featureNotSupportNameSuggMap = checkerPattern.getFeatureNotSupportNameSuggMap();
        allMapList.add(featureNotSupportNameSuggMap);
        //exists in keywordNotSupportNameSuggMap
        Map<String, String> keywordNotSupportNameSuggMap = checkerPattern.getKeywordNotSupportNameSuggMap();
        allMapList.add(keywordNotSupportNameSuggMap);
        for (Map<String, String> keyValue : allMapList) {
            // key is the '|'-joined rule text that statMap counts under; the maps hold the raw text.
            result = keyValue.entrySet().stream().filter(e -> StringUtils.join(e.getKey().split("\n"), "|").equals(key))
                    .map(Map.Entry::getValue).findFirst().orElse(null);
            if (StringUtils.isNotBlank(result)) {
                return JSON.parseObject(result, CheckerSuggestDto.class);
            }
        }
        return new CheckerSuggestDto();
    }

    /**
     * Shortens str to its first and last length/2 characters with three dots between: length 20
     * and a 30-character match give 10 characters, the dots, then 10 characters. Text no longer
     * than length, blank text, or a null or non-positive length returns str unchanged.
     */
    public String getSureStr(Integer length, String str) {
        if (StringUtils.isBlank(str) || length == null || length < 1) {
            return str;
        }
        int halfLength = length / 2;
        // 如果原始字符串的长度超过指定长度，则进行截取并添加 "..."
        if (str.length() > length) {
            return str.substring(0, halfLength) + "..." + str.substring(str.length() - halfLength);
        } else {
            return str;
        }
    }


    /**
     * Returns up to length/2 characters ending just before index, clipped at the start of the
     * string: index 5 with length 40 takes characters 0 to 4. An index of 0, meaning the match
     * starts the text, gives an empty string.
     */
    public String getStartStr(Integer length, String str, Integer index) {
        if (StringUtils.isBlank(str) || length == null || length < 1 || index == 0) {
            return "";
        } else {
            int halfLength = length / 2;
            // 计算开始截取位置，以 index 为中心向左取半长度，边界处理
            int start = Math.max(index - halfLength, 0);
            return str.substring(start, index);
        }
    }

    /**
     * Returns up to length/2 characters starting at index, the match end, clipped at the end of
     * the string: index 30 with length 40 and a 40-character text takes characters 30 to 39. An
     * index of 0 arises only for an empty match, which matchedPair already skips.
     */
    public String getEndStr(Integer length, String str, Integer index) {
        if (StringUtils.isBlank(str) || length == null || length < 1 || index == 0) {
            return "";
        } else {
            int halfLength = length / 2;

            // 计算结束截取位置，以 index 为中心向右取半长度，边界处理
            int end = Math.min(index + halfLength, str.length());

            return str.substring(index, end);
        }
    }

    // 示例用法
    public static void main(String[] args) {
        String sql = "select 1 = '321312'";
        replaceSqlAnnotation(sql);
    }
}
