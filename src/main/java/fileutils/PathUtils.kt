package fileutils

import java.io.File

/**
 * Returns the length of the root prefix, using the platform separator. With '/', "/a" gives 1,
 * "//host/share/x" gives 13, "C:/x" gives 3, and "a/b" gives 0.
 */
private fun getRootLength(path: String): Int {
    var slash = path.indexOf(File.separatorChar)
    if (slash == 0) {
        if (path.length > 1 && path[1] == File.separatorChar) {
            slash = path.indexOf(File.separatorChar, 2)
            if (slash >= 0) {
                slash = path.indexOf(File.separatorChar, slash + 1)
                return if (slash >= 0) slash + 1 else path.length
            }
        }
        return 1
    }
    if (slash > 0 && path[slash - 1] == ':') {
        return slash + 1
    }
    // With no separator but a trailing colon, the whole path counts as root, so "C:" gives 2.
    if(slash == -1 && path.endsWith(':')) {
        return path.length
    }
    return 0
}

public val File.isAbsolute: Boolean get() = getRootLength(this.path) > 0
