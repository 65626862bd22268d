/*
 * File and process helpers: reading files, streams and assets into strings, recursive listing and
 * deletion, appending to files on external storage, running a command, and joining path pieces.
 * Readers return null and writers log or print instead of throwing, so callers check for null
 * rather than catching exceptions. Read results join lines without separators. The asset helpers
 * use the static AppContext.appContext and return null when it is empty.
 */
package com.os.soft.rad.utils;

import android.os.Environment;
import android.util.Log;

import com.os.soft.rad.context.AppContext;
import com.os.soft.rad.context.Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.util.ArrayList;

/**
 * 文件工具类
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * 获取指定路径下文件的内容
     * 
     * @param file 要读取的文件
     * @return 文件内容
     */
    public static String getFileContent(File file) {
        String content = null;
        // The file stream is closed by try-with-resources. A missing or unreadable file is logged
        // and gives null.
        try (FileInputStream input = new FileInputStream(file)) {
            content = FileUtils.getStreamContent(input);
        } catch (IOException e) {
            Log.e(Constants.CommonString.Log_TagName, "读取文件内容时出错！", e);
        }
        return content;
    }

    /**
     * 以 UTF-8 编码读取输入流中的字符串
     * @param input 输入流
     * @return 返回从输入流中读取的字符串，若出错则返回 null
     */
    public static String getStreamContent(InputStream input) {
        // Lines are appended without separators, so "a\nb\n" becomes "ab". The caller keeps
        // ownership of the stream, because the reader is never closed here.
        StringBuffer fileContent = new StringBuffer();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            String contentEveryLine = reader.readLine();
            while (contentEveryLine != null) {
                fileContent.append(contentEveryLine);
                contentEveryLine = reader.readLine();
            }
        } catch (Exception e) {
            Log.e(Constants.CommonString.Log_TagName, "读取文件内容时出错！", e);
            return null;
        }
        return fileContent.toString();
    }

    /**
     * 执行Linux命令
     * 
     * @param commond
     * @param isWaitFor
     */
    public static void runCommand(String commond, boolean isWaitFor) {
        try {
            // 启动另一个进程来执行命令
            Process process = new ProcessBuilder(commond.trim().split("\\s+")).redirectErrorStream(true).start();

            // Without isWaitFor the call returns right after starting the process. The command
            // is split on whitespace and runs with no shell, so pipes and redirection are not
            // interpreted; its error output joins its output.
            if (isWaitFor) {
                // 读空输出，命令才不会因管道写满而阻塞
                byte[] buffer = new byte[1024];
                while (process.getInputStream().read(buffer) != -1) {
                }
                // 等待命令执行结束
                process.waitFor();
            }
        } catch (Exception e) {
            Log.e(Constants.CommonString.Log_TagName, "执行命令时出错！", e);
            // The thread's interrupt flag is set again after logging, so callers can still see the
            // interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * 获取文件夹下所有文件的路径，包括子文件夹的
     * 
     * @param file
     * @param fileNames
     */
    public static void getAllFileNames(File file, ArrayList<String> fileNames) {

        // Walks depth-first and adds absolute paths of files only. Directories, including empty
        // ones, add nothing. A path to a single file adds just that file.
        if (!file.exists()) {
            return;
        }

        if (file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read. That branch is then
            // skipped quietly.
            if (files != null) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        getAllFileNames(f, fileNames);
                    } else {
                        fileNames.add(f.getAbsolutePath());
                    }
                }
            }
        } else {
            fileNames.add(file.getAbsolutePath());
        }

    }

    /**
     * 获取 assets 中指定资源的输入流
     * 
     * @param fileName 文件的路径名称，如 "xml/sample.xml"
     * @return 获取资源失败则返回 null
     */
    public static InputStream getAssetsInputStream(String fileName) {
        try {
            // Returns null for an empty name or an empty app context, and for any failure to open
            // the asset. The caller must close a returned stream.
            if (AlgorithmicUtils.isEmpty(fileName) || AlgorithmicUtils.isEmpty(AppContext.appContext)) {
                return null;
            }
            return AppContext.appContext.getResources().getAssets().open(fileName);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取 assets 中指定目录下的所有文件
     * 
     * @param dirName 文件目录的路径名称，如 "xml/", 注意最后的 "/" 可带可不带
     * @return 获取资源失败则返回 null
     */
    public static String[] getAssetsFileNames(String dirName) {
        try {
            if (AlgorithmicUtils.isEmpty(dirName) || AlgorithmicUtils.isEmpty(AppContext.appContext)) {
                return null;
            }
            // The regex strips one trailing slash: "xml/" becomes "xml" and "xml//" becomes
            // "xml/".
            return AppContext.appContext.getResources().getAssets().list(dirName.replaceAll("/$", ""));
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 删除文件夹
     * 
     * @param folderPath String 文件夹路径及名称 如c:/fqf
     */
    public static boolean delFolder(String folderPath) {
        boolean flag = false;
        try {
            // The folder is emptied first, because a directory can only be deleted once it is
            // empty.
            delAllFile(folderPath); // 删除完里面所有内容
            String filePath = folderPath.toString();
            File myFilePath = new File(filePath);
            myFilePath.delete(); // 删除空文件夹
            // true means no exception was thrown. The boolean returned by delete is not checked.
            flag = true;
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    /**
     * 删除文件夹里面的所有文件
     * 
     * @param path String 文件夹路径 如 c:/fqf
     */

    public static boolean delAllFile(String path) {
        boolean flag = false;
        File file = new File(path);
        // A missing path or a plain file returns false and deletes nothing.
        if (!file.exists()) {
            return flag;
        }
        if (!file.isDirectory()) {
            return flag;
        }
        String[] tempList = file.list();
        File temp = null;
        for (int i = 0; i < tempList.length; i++) {
            // Avoids a doubled separator when the path already ends with one.
            if (path.endsWith(File.separator)) {
                temp = new File(path + tempList[i]);
            } else {
                temp = new File(path + File.separator + tempList[i]);
            }
            if (temp.isFile()) {
                temp.delete();
            }
            if (temp.isDirectory()) {
                // Each subdirectory is emptied, then passed to delFolder, which empties it again
                // before deleting it. The result becomes true only when at least one subdirectory
                // was found.
                delAllFile(path + "/" + tempList[i]);// 先删除文件夹里面的文件
                delFolder(path + "/" + tempList[i]);// 再删除空文件夹
                flag = true;
            }
        }
        return flag;
    }

    // 写文件
    public static void writeFile(String filenamewithpath, String filecontent) {
        try {
            // Runs only while external storage is mounted, wherever the path points.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(filenamewithpath);

                // Mode "rw" creates the file if it is missing. Seeking to its length makes every
                // write append, so content is never overwritten.
                try (RandomAccessFile randomsimplefile = new RandomAccessFile(file, "rw")) {
                    long filelength = file.length();
                    randomsimplefile.seek(filelength);
                    // getBytes uses the platform default charset.
                    randomsimplefile.write(filecontent.getBytes());
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    // 读文件
    public static String readFile(String filenamewithpath) {
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                FileInputStream fin = new FileInputStream(filenamewithpath);
                // Closing the reader also closes fin. Lines are joined without separators, using
                // the platform default charset.
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(fin))) {
                    StringBuilder buffer = new StringBuilder("");
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        buffer.append(line);
                    }
                    return buffer.toString();
                }
            } else
                return null;

        } catch (Exception ex) {
            ex.printStackTrace();

        }
        return null;

    }

    // 删除文件
    public static void deleteFile(String path) {
        try {
            // Nothing is deleted while external storage is not mounted.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(path);
                file.delete();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Appends "/" after every piece, then collapses each "//" to "/". ("a/", "b", "c.txt") gives
     * "a//b/c.txt/" and then "a/b/c.txt/". A leading "/" is kept.
     */
    public static String contactForPath(String... paths) {
        if (paths == null || paths.length == 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < paths.length; i++) {
            sb.append(paths[i]);
            sb.append("/");
        }
        String result = sb.toString();
        int indexOfDoubelDiagnoal = 0;
        // 把连续的 "//" 合并为一个 "/"
        while ((indexOfDoubelDiagnoal = result.indexOf("//")) >= 0) {
            result = result.substring(0, indexOfDoubelDiagnoal) + result.substring(indexOfDoubelDiagnoal + 1);
        }
        return result;
    }

    /**
     * Builds the path with contactForPath and drops its trailing slash. ("a/", "b", "c.txt") gives
     * "a/b/c.txt".
     */
    public static String contactForFile(String... paths) {
        String result = contactForPath(paths);
        if (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

}
