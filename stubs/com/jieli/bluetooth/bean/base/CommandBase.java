// Stand-in for the maker's Bluetooth SDK class CommandBase: an RCSP command with its op code and answer status.
package com.jieli.bluetooth.bean.base;

public class CommandBase {
    private final int id;
    private final String name;
    private int status = -1;

    protected CommandBase(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() { return id; }

    /** 0 once answered successfully; -1 while unanswered. */
    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    @Override
    public String toString() {
        return name + "{id=" + id + ", status=" + status + '}';
    }
}
