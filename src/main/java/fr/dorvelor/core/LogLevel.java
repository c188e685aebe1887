package fr.dorvelor.core;

/**
 * Levels for code logging / tracing, from very restrictive to very specific.
 */
enum LogLevel {
    /**
     * Values rise with severity and are compared through getValue, so keep them ordered and
     * distinct.
     */
    VERBOSE(0),
    DEBUG(1),
    INFO(2),
    WARNING(3),
    ERROR(4);
    
    /**
     * Numeric value of the level.
     */
    private int value;
    
    /**
     * Returns the current level in an integer format
     * Thanks to this integer, we can compare one level to another.
     */
    public int getValue(){
        return this.value;
    }
    
    private LogLevel(int level){
        this.value = level;
    }
}
