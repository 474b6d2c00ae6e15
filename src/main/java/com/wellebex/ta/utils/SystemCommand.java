/*
 * Runs operating-system commands and returns their text output in a ResultModel, and writes
 * strings to files. The string form of exec can first save the command text as a script under /tmp
 * through writeString2File and then run it with sh. The list form hands its arguments straight to
 * ProcessBuilder with stderr merged into stdout. Both forms report failures through code "-1"
 * instead of throwing.
 */
package com.wellebex.ta.utils;

import com.wellebex.ta.base.ResultModel;
import com.wellebex.ta.base.TaException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SystemCommand {

    private static Logger logger = LoggerFactory.getLogger(SystemCommand.class);

    /**
     * 将字符串写入文件
     *
     * @param str      字符串内容
     * @param path     路径
     * @param fileName 文件名称
     */
    public static void writeString2File(String str, String path, String fileName) {
        File file = new File(fileName);
        // The target is path + "/" + fileName, so path "/tmp" and name "a.sh" give /tmp/a.sh.
        // FileWriter replaces any existing content and uses the platform default charset.
        try (Writer out = new FileWriter(path + "/" + file)) {
            out.write(str);
        } catch (IOException e) {
            logger.error("", e);
            // The IOException is logged and rethrown as the unchecked TaException SP-1099; inside
            // exec this lands in exec's own catch block.
            throw new TaException("SP-1099", "文件写入失败！");
        }
    }

    /**
     * Linux执行命令
     * @param cmdsh    执行的命令字符串
     * @param tempSh   临时sh的名字
     * @return 执行的返回值
     */
    public static ResultModel<String> exec(String cmdsh, String tempSh) {
        BufferedReader inputBufferedReader = null;
        BufferedReader errorBufferedReader = null;
        ResultModel<String> resultModel = new ResultModel<String>();
        String out = "";
        String cmd = "";

        try {
            // A non-blank tempSh lets the text use pipes, redirections and several lines, because
            // sh interprets it. Otherwise Runtime.exec splits the text on whitespace without a
            // shell, so quotes and pipes are passed through literally.
            if (StringUtils.isNotBlank(tempSh)) {
                writeString2File(cmdsh, "/tmp", tempSh);
                cmd = "sh /tmp/" + tempSh;
            } else {
                cmd = cmdsh;
            }
            Process process = Runtime.getRuntime().exec(cmd);
            inputBufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            errorBufferedReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            // Stderr is drained on its own thread while stdout is read, so a command that fills the
            // stderr pipe cannot block. The returned text still has all stdout lines first, then
            // all stderr lines.
            BufferedReader errorReader = errorBufferedReader;
            FutureTask<String> errorOut = new FutureTask<>(() -> {
                String errorLine;
                StringBuilder sb = new StringBuilder();
                while ((errorLine = errorReader.readLine()) != null) {
                    sb.append(errorLine).append(System.lineSeparator());
                }
                return sb.toString();
            });
            new Thread(errorOut).start();
            String line = null;
            while ((line = inputBufferedReader.readLine()) != null) {
                out += line + System.lineSeparator();
            }
            // get() blocks until the stderr thread reaches end of stream, so both streams are
            // fully drained before waitFor.
            out += errorOut.get();
            resultModel.setData(out);
            // Data is already set here, so a non-zero exit keeps the output in data and also
            // copies it into msg.
            int exitCode = process.waitFor();
            //如果执行命令如果不成功,获取不成功的原因
            if (exitCode != 0) {
                resultModel.setCode("-1");
                resultModel.setMsg(out);
            }
            logger.info(cmd + "执行完成");
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
            resultModel.setMsg("执行命令错误");
            resultModel.setCode("-1");
        } finally {
            if (inputBufferedReader != null) {
                try {
                    inputBufferedReader.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
            if (errorBufferedReader != null) {
                try {
                    errorBufferedReader.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
        return resultModel;
    }

    /**
     * 执行linux命令
     *
     * @param cmdLs 命令列表，每个元素是命令及参数，按命令先后顺序
     *
     * @return 执行结果，string
     */

    public static ResultModel<String> exec(List<String> cmdLs) {
        ResultModel<String> resultModel = new ResultModel<String>();
        BufferedReader inputBufferedReader = null;
        try {
            // Each list element is one argument, so spaces inside an element need no quoting. The
            // merged stream lets one reader drain both outputs without a second thread.
            ProcessBuilder processBuilder = new ProcessBuilder(cmdLs);
            processBuilder.redirectErrorStream(true);
            Process process = processBuilder.start();
            inputBufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            StringBuilder sb = new StringBuilder();
            // Lines are joined with "\n", not the platform separator. The exit code is not read,
            // so a command that exits non-zero still returns its output with the code left as it
            // was.
            while ((line = inputBufferedReader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            resultModel.setData(sb.toString());
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
            resultModel.setCode("-1");
            resultModel.setData("执行命令错误");
        } finally {
            if (inputBufferedReader != null) {
                try {
                    inputBufferedReader.close();
                } catch (IOException e) {
                    logger.error(e.getMessage(), e);
                }
            }
        }
        return resultModel;
    }
}
