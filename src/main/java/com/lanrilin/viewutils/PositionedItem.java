package com.lanrilin.viewutils;

/**
 * 具有索引位置的项目类
 *  
 */
class PositionedItem {
    //所在位置
    int position;
    //这个项目是否被选中
    boolean selected;
    //项目数据
    Object data;
}
