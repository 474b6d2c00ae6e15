package com.wellebex.sqlcompchecker.unifysql;

/**
 * Declaration order fixes ordinal() and the values() order, so append new constants at the end.
 */
public enum Op {
    EQ, NEQ, LIKE
}
