// Stand-in for com.huawei.hmf.tasks.OnSuccessListener (Huawei HMS core, not served by the registry).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
