// Stand-in for com.huawei.hmf.tasks.OnFailureListener (Huawei HMS core, not served by the registry).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
