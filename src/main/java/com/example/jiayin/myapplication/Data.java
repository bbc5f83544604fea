package com.example.jiayin.myapplication;

import java.util.ArrayList;
import java.util.List;

/** The items the print dialogs search, loaded from the stores. */
public class Data {
    public static List<smokeClass> smokeData = new ArrayList<smokeClass>();
    public static List<goodClass> goodData = new ArrayList<goodClass>();
}
