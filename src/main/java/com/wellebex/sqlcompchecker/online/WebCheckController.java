/*
 * Spring REST controller for the online compatibility check. uploadCheck stores an uploaded file
 * under the jar directory, loads the rule set for the chosen source and target databases, scans
 * either the single file, the unzipped archive or a jar, and writes a two-sheet Excel report whose
 * encoded path is returned as a /download link. download serves such a report only from the result
 * directory. processSql splits submitted SQL into stored-procedure statements, which are only
 * listed, and the rest, which go through SqlCompatibleScan and may feed one proxy report per
 * request; getRuleJson returns the rule file with its key order kept.
 */
package com.wellebex.sqlcompchecker.online;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.wellebex.sqlcompchecker.dto.CheckerPattern;
import com.wellebex.sqlcompchecker.dto.DescriptionInfo;
import com.wellebex.sqlcompchecker.dto.ProcessInPutDTO;
import com.wellebex.sqlcompchecker.dto.ProcessResult;
import com.wellebex.sqlcompchecker.dto.ProxyReport;
import com.wellebex.sqlcompchecker.enums.ProcedureEnum;
import com.wellebex.sqlcompchecker.service.SqlCompatibleScan;
import com.wellebex.sqlcompchecker.service.impl.CheckerService;
import com.wellebex.sqlcompchecker.unifysql.GenerateProxyReport;
import com.wellebex.sqlcompchecker.unifysql.UnifySqlCheckUtil;
import com.wellebex.ta.base.ResultModel;
import com.wellebex.ta.base.TaException;
import com.wellebex.ta.file.TaExcelUtils;
import com.wellebex.ta.file.TaFileUtils;
import com.wellebex.ta.utils.LoadJarClassUtil;
import com.wellebex.ta.utils.TaEnvUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.InputStreamResource;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@RestController
public class WebCheckController {
    private final static Logger log = LoggerFactory.getLogger(WebCheckController.class);

    /**
     * Compared with CheckerService.JDBC_PROXY in processSql to decide whether a proxy report is
     * generated; defaults to "static".
     */
    @Value("${sqlchecker.scanSource:static}")
    private String scanSource;

    @Value("${sqlchecker.ruleFile:}")
    private String ruleFile;

    /**
     * Comma-separated suffixes scanned as plain files; spsuffix below lists extra accepted
     * suffixes, of which only zip and jar get their own handling.
     */
    @Value("${sqlchecker.suffix:}")
    private String suffix;

    @Value("${sqlchecker.spsuffix:}")
    private String specialSuffix;

    @Autowired
    private CheckerService checkerService;

    @Autowired
    private SqlCompatibleScan sqlCompatibleScan;

    /**
     * 包名前缀黑名单
     */
    @Value("${sqlchecker.excludePrefixSet}")
    private String excludePrefixStr;

    /**
     * Folder names are wrapped in the platform separator so they can be appended directly to the
     * jar path, giving for example <jarPath>/uploadFile/.
     */
    private static String UPLOAD_FILE_PATH = System.getProperty("file.separator") + "uploadFile" + System.getProperty("file.separator");

    private static String RESULT_FILE_PATH = System.getProperty("file.separator") + "resultFile" + System.getProperty("file.separator");

    private static String ZIP = "zip";

    private static String JAR = "jar";

    private static String DOWNLOAD_PREFIX = "/download?fileName=";

    /**
     * 识别是否为存储过程的正则匹配
     */
    private static Pattern PROCEDURE_PATTERN = Pattern.compile(StringUtils.join(ProcedureEnum.getProcedureRegex(), "|"), Pattern.CASE_INSENSITIVE);

    @PostMapping("/webChecker/uploadCheck")
    public ResultModel<String> uploadFile(HttpServletRequest httpRequest) throws Exception {
        ResultModel<String> resultModel = new ResultModel<>();
        MultipartHttpServletRequest request = (MultipartHttpServletRequest) httpRequest;

        // 获取上传的文件
        MultipartFile multipartFile = request.getFile("file");
        String sourceDB = httpRequest.getParameter("sourceDB");
        String targetDB = httpRequest.getParameter("targetDB");
        String jarPath = checkerService.getJarPath();
        String filePath = jarPath + UPLOAD_FILE_PATH;
        // The UUID prefix keeps repeated uploads of one name from overwriting each other and gives
        // every upload a unique base name, which the jar branch adds to its exclude list.
        String originalFilename = UUID.randomUUID() + "-" + multipartFile.getOriginalFilename();

        Set<String> suffixes = new HashSet<>(Arrays.asList(suffix.split(",")));
        Set<String> specialSuffixes = new HashSet<>(Arrays.asList(specialSuffix.split(",")));
        // The suffix is whatever follows the last dot, so "a-b.tar.gz" gives "gz"; with no dot
        // lastIndexOf returns -1 and the whole name becomes the suffix, which is normally rejected
        // below.
        String fileSuffix = originalFilename.substring(originalFilename.lastIndexOf(".") + 1);
        // Both lists count for acceptance; a suffix in neither is refused with code -1 before
        // anything is written to disk.
        if (!suffixes.contains(fileSuffix) && !specialSuffixes.contains(fileSuffix)) {
            log.error(multipartFile.getOriginalFilename() + "上传失败，暂不支持该类型文件上传");
            resultModel.setCode("-1");
            resultModel.setMsg(multipartFile.getOriginalFilename() + "上传失败，暂不支持该类型文件上传");
            return resultModel;
        }
        // 上传目录不存在时创建
        File uploadPath = new File(filePath);
        if (!uploadPath.exists()) {
            uploadPath.mkdirs();
        }
        String fileNamePwd = filePath + originalFilename;
        File filePackage = new File(fileNamePwd);
        try {
            multipartFile.transferTo(filePackage);
        } catch (IOException e) {
            log.error(e.getMessage() + multipartFile.getOriginalFilename() + "上次失败，请重试");
            resultModel.setCode("-1");
            resultModel.setMsg(multipartFile.getOriginalFilename() + "上次失败，请重试");
            return resultModel;
        }
        log.info("上传成功：" + fileNamePwd);
        String fileNamePrefixPwd = fileNamePwd.substring(0, fileNamePwd.lastIndexOf("."));
        // Splitting an empty suffix property yields [""]; removing "" after the acceptance check
        // keeps a name ending in a bare dot out of the plain-file branch.
        suffixes.remove("");
        // The report reuses the stored upload name without its extension, so "<uuid>-app.jar"
        // yields <jarPath>/resultFile/<uuid>-app.xlsx.
        String outputExcel = jarPath + RESULT_FILE_PATH + originalFilename.substring(0, originalFilename.lastIndexOf(".")) + ".xlsx";
        // Loaded once here and shared by whichever branch runs below.
        CheckerPattern checkerPattern = CheckerService.loadChecklist(ruleFile, sourceDB, targetDB);
        if (suffixes.contains(fileSuffix)) {
            //非压缩文件
            check(fileNamePwd, outputExcel, suffix, checkerPattern);
            log.info("解析成功，结果文件为" + outputExcel);
            resultModel.setData(DOWNLOAD_PREFIX + URLEncoder.encode(outputExcel, "UTF-8"));
        } else if (ZIP.equals(fileSuffix)) {
            try {
                // Extracts into a folder named after the archive without ".zip", and that folder,
                // not the archive, is what gets scanned.
                TaFileUtils.unzip(fileNamePwd, fileNamePrefixPwd);
            }catch (Exception e){
                log.error(multipartFile.getOriginalFilename() + "解压失败");
                resultModel.setCode("-1");
                resultModel.setMsg(multipartFile.getOriginalFilename() + "解压失败");
                return resultModel;
            }
            check(fileNamePrefixPwd, outputExcel, suffix, checkerPattern);
            log.info("解析成功，结果文件为" + outputExcel);
            resultModel.setData(DOWNLOAD_PREFIX + URLEncoder.encode(outputExcel, "UTF-8"));
        } else if (JAR.equals(fileSuffix)) {
            // Trims whitespace, strips leading and trailing commas and semicolons, then splits on
            // comma, semicolon or space keeping empty tokens: " com.a,;com.b " gives ["com.a", "",
            // "com.b"].
            String[] excludePrefixConfig = StringUtils.splitPreserveAllTokens(StringUtils.strip(StringUtils.strip(excludePrefixStr), ",;"), ",; ");
            Set<String> excludePrefixSet = new HashSet<>(Arrays.asList(excludePrefixConfig));
            // The upload's own base name is excluded alongside the configured prefixes; the
            // HashSet also drops duplicate prefixes.
            excludePrefixSet.add(originalFilename.substring(0, originalFilename.lastIndexOf(".")));
            String[] excludePrefix = excludePrefixSet.toArray(new String[0]);

            checkWebJar(fileNamePwd, outputExcel, checkerPattern, excludePrefix);
            log.info("解析成功，结果文件为" + outputExcel);
            resultModel.setData(DOWNLOAD_PREFIX + URLEncoder.encode(outputExcel, "UTF-8"));
        } else {
            // Only a message is set here, unlike the earlier failures that also set code -1.
            resultModel.setMsg("暂不支持" + fileSuffix + "类型文件的解析");
        }

        return resultModel;
    }

    @GetMapping("/download")
    public ResponseEntity<InputStreamResource> downloadFile(String fileName) throws IOException {
        log.info("下载文件名为" + fileName);
        FileSystemResource file = new FileSystemResource(fileName);
        // 只允许下载结果目录下的文件
        String resultDir = new File(checkerService.getJarPath() + RESULT_FILE_PATH).getCanonicalPath() + File.separator;
        if (!file.getFile().getCanonicalPath().startsWith(resultDir)) {
            return ResponseEntity.status(HttpStatus.FORBIDDEN).build();
        }
        HttpHeaders headers = new HttpHeaders();
        headers.add("Cache-Control", "no-cache, no-store, must-revalidate");
        // The attachment name is only the last path element, not the full path that was passed in.
        headers.add("Content-Disposition", String.format("attachment; filename=\"%s\"", file.getFilename()));
        headers.add("Pragma", "no-cache");
        headers.add("Expires", "0");
        return ResponseEntity.ok().headers(headers).contentLength(file.contentLength()).contentType(MediaType.parseMediaType("application/octet-stream")).body(new InputStreamResource(file.getInputStream()));
    }

    /**
     * Scans a file or directory: loads its contents into a parse context, skipping the configured
     * exclude prefixes as passed through accessExcludePath, then asks CheckerService for check
     * data in non-jar mode and writes it out.
     */
    public void check(String inputFilePath, String outputExcel, String suffix, CheckerPattern checkerPattern)
            throws MalformedURLException, FileNotFoundException {

        LoadJarClassUtil.ParseCtx ctx = new LoadJarClassUtil.ParseCtx();
        HashSet<File> dir = new HashSet<>();
        String[] excludePrefix = StringUtils.splitPreserveAllTokens(StringUtils.strip(StringUtils.strip(excludePrefixStr), ",;"), ",; ");
        LoadJarClassUtil.loadJar(ctx, new File(inputFilePath), accessExcludePath(excludePrefix), dir);
        Map<String, List<Map<String, Object>>> checkDataMap = checkerService.getCheckData(false, ctx, checkerPattern);
        try {
            // Creates the report's parent directory, taken up to the last path separator, before
            // writing.
            TaFileUtils.createDirIfNotExists(outputExcel.substring(0, outputExcel.lastIndexOf(TaEnvUtil.getPathSeperator())));
            // sheet1 goes out first through exportExcel, then sheet2 is added to the same path; a
            // failure in either becomes a TaException with code -1 naming the report.
            TaExcelUtils.exportExcel(outputExcel, "不兼容mapper清单", checkDataMap.get("sheet1"), UnifySqlCheckUtil.formatForCheck(), false);
            TaExcelUtils.exportExcelAddSheet(outputExcel, "详细信息", checkDataMap.get("sheet2"), UnifySqlCheckUtil.formatForDetail(), false);
        } catch (Exception e) {
            e.printStackTrace();
            throw new TaException("-1", "结果文件" + outputExcel + "生成失败：" + e.getMessage());
        }
    }

    /**
     * Passes the jar directory and the prefixes to UnifySqlCheckUtil; its result is the exclude
     * list that loadJar receives.
     */
    public String[] accessExcludePath(String[] exclude) {
        return UnifySqlCheckUtil.accessExcludeWithMapperPath(checkerService.getJarPath(), exclude);
    }


    /**
     * Same load-scan-export sequence as check, but getCheckData is called with true, and load or
     * export failures are printed and rethrown unchanged rather than wrapped.
     */
    public void checkWebJar(String filePath, String outputExcel, CheckerPattern checkerPattern, String[] excludePrefixSet)
            throws Exception {
        // 1. 从jar包中加载class
        LoadJarClassUtil.ParseCtx ctx = new LoadJarClassUtil.ParseCtx();
        HashSet<File> dir = new HashSet<>();
        try {
            LoadJarClassUtil.loadJar(ctx, new File(filePath), accessExcludePath(excludePrefixSet), dir);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

        // 2. 从加载的 classes 中，获取检测结果
        Map<String, List<Map<String, Object>>> checkDataMap = checkerService.getCheckData(true, ctx, checkerPattern);
        try {
            TaFileUtils.createDirIfNotExists(outputExcel.substring(0, outputExcel.lastIndexOf(TaEnvUtil.getPathSeperator())));
            TaExcelUtils.exportExcel(outputExcel, "不兼容mapper清单", checkDataMap.get("sheet1"),
                    UnifySqlCheckUtil.formatForCheck(), false);
            TaExcelUtils.exportExcelAddSheet(outputExcel, "详细信息", checkDataMap.get("sheet2"),
                    UnifySqlCheckUtil.formatForDetail(), false);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    @PostMapping("/webChecker/processSql")
    public List<ProcessResult> processSql(@RequestBody List<ProcessInPutDTO> processInPutDTOs) {
        // A null or empty body returns an empty list without scanning.
        if (CollectionUtils.isEmpty(processInPutDTOs)) {
            return Collections.emptyList();
        }

        List<ProcessResult> results = new ArrayList<>();
        List<ProxyReport> proxyReportList = new ArrayList<>();
        for (ProcessInPutDTO processInPutDTO : processInPutDTOs) {
            Matcher matcher = PROCEDURE_PATTERN.matcher(processInPutDTO.getSql());
            Set<String> aggrStr = new HashSet<>();
            // Collects each distinct matched text; matching ignores case but different spellings
            // stay apart, so "CALL a; CALL b" gives one entry "CALL " while "EXEC p; exec p" gives
            // two.
            while (matcher.find()) {
                aggrStr.add(matcher.group());
            }
            // Any match marks the statement as a stored procedure: it is reported as success with
            // the matches listed and is not passed to the compatibility scan.
            if (aggrStr.size() > 0) {
                ProcessResult processResult = ProcessResult.builder()
                        .success(true)
                        .errorMessage("存储过程：" + JSON.toJSONString(aggrStr) + ";")
                        .build();
                results.add(processResult);
                continue;
            }

            DescriptionInfo descriptionInfo = new DescriptionInfo();
            // Missing lengths default to 30 for the description and 80 overall.
            descriptionInfo.setDescriptionLength(processInPutDTO.getDescriptionLength() == null ? 30 : processInPutDTO.getDescriptionLength());
            descriptionInfo.setAllLength(processInPutDTO.getAllLength() == null ? 80 : processInPutDTO.getAllLength());
            // proxyReportList is shared across the whole batch, so every statement's scan may add
            // to the same list.
            ProcessResult processResult = sqlCompatibleScan.processSql(processInPutDTO.getSql(), processInPutDTO.getSourceDbType(), processInPutDTO.getTargetDbType(), descriptionInfo, proxyReportList);
            results.add(processResult);
        }
        // The proxy report is generated once per request, after the loop, only when scanSource
        // equals JDBC_PROXY and at least one entry was collected.
        if (CheckerService.JDBC_PROXY.equals(scanSource) && proxyReportList.size() > 0) {
            GenerateProxyReport.generate(proxyReportList);
        }
        return results;
    }

    /**
     * 返回规则文件内容，保持字段顺序
     */
    @GetMapping("/webChecker/getRuleJson")
    public JSONObject getRuleJson() {
        String jsonData = CheckerService.getJsonStr(ruleFile);
        // Feature.OrderedField keeps keys in the order they appear in the rule file instead of
        // hash order.
        return JSONObject.parseObject(jsonData, Feature.OrderedField);
    }
}
