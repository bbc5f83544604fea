package com.example.jiayin.myapplication;

/**
 * Shop values printed on goods labels (from constantParam.xml) and the label offsets in printer
 * dots (from constantOffsetParam.xml).
 */
public class ConstantParamElment {
    public static String shangjia = "";
    public static String fenlei = "";
    public static int offsetup = 0;
    public static int offsetdown = 0;
    public static int offsetleft = 0;
    public static int offsetright = 0;
}
