/*
 * Lifecycle contract for presenters: init, resume, pause and destory.
 */
package com.app.choumei.hairstyle.base;

/**
 * Presenter的顶级接口
 */
public interface Presenter {

    public void init();

    public void resume();

    public void pause();

    public void destory();
}
