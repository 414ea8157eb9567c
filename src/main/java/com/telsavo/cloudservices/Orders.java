/*
 * Plain bean holding a name and a time string; the empty constructor and getter/setter pairs let
 * database snapshots map onto it.
 */
package com.telsavo.cloudservices;

class Orders {

    private String Name;
    private String Time;

    public Orders(){}

    /**
     * Takes time first and name second.
     */
    public Orders(String time, String name) {
        Time = time;
        Name = name;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
