package com.jieli.btfastconnecthelper;

/**
 * This class is use for trigger DataBinding to generate the binding classes.
 */
@SuppressWarnings("unused")
public class DataBindingTriggerClass {
}
