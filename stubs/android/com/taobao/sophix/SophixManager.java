// Stand-in for Sophix (com.taobao.sophix) hot-fix client: there are no patches, so it does nothing.
package com.taobao.sophix;

import java.util.List;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void setTags(List<String> tags) {
    }

    public void queryAndLoadNewPatch() {
    }
}
