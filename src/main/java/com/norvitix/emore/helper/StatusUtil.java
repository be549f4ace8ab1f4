/*
 * Checks by id whether a status already appears in a list of wrapped statuses.
 */
package com.norvitix.emore.helper;

import com.norvitix.emore.bean.wrap.StatusWrap;
import com.norvitix.emore.database.bean.Status;
import com.norvitix.lib.util.Logger;

import java.util.List;

public class StatusUtil {

    /**
     * Returns false for a null or empty list or for a null status, and skips entries with no
     * status; the first id match is logged and returns true.
     */
    public static boolean hasDuplicate(List<StatusWrap> list, Status status) {
        if (list == null || list.size() == 0) return false;
        for (StatusWrap statusWrap : list) {
            if (statusWrap.status != null && status != null) {
                if (status.getId().longValue() == statusWrap.status.getId().longValue()) {
                    Logger.log("StatusUtil", "有重复的微博");
                    return true;
                }
            }
        }
        return false;
    }

}
