/*
 * Mutable record of an id, a name and two long totals, count and amount, each with a getter and
 * setter and no checks on the values.
 */
package com.draralia.teacher.china.model;

public class DataModel {

    /**
     * count and amount are long, so totals above about 2.1 billion don't overflow as they would in
     * an int.
     */
    private long count;
    private int id;
    private long amount;
    private String name;

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
