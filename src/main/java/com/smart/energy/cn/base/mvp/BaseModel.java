/*
 * Default IModel whose onDestroy does nothing, so subclasses override only when needed.
 */
package com.smart.energy.cn.base.mvp;

public class BaseModel implements IModel{

    public void onDestroy() {

    }
}
