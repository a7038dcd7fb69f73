/*
 * Checks that external storage is mounted and creates a directory path on it.
 */
package world.okxv.wqd.ui.photo;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class StorageUtils {

    /**
     * 确保本地存储目录存在，不存在时创建
     *
     * @param path 路径
     * @return 结果
     */
    public static boolean createDirectory(String path) throws IOException {
        // Returns false without touching the disk when storage is not mounted. An existing path
        // returns true even if it is a regular file, and mkdirs also creates missing parents.
        if (!isExternalStorageMounted()) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return file.mkdirs();
        }
        return true;
    }

    /**
     * 是否外部存储设备加载
     *
     * @return 结果
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
