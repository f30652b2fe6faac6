/* Stand-in for the haibuzou date-picker (a source module no registry serves): how days are picked. */
package com.haibuzou.datepicker.calendar.cons;

public enum DPMode {
    SINGLE, MULTIPLE, NONE
}
