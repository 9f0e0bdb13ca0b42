/*
 * Nests named second-level Group objects under one first-level category.
 */
package org.bitspark.android.beans;

import java.io.Serializable;
import java.util.ArrayList;

/** A first-level VOD category with its second-level groups. */
public class GroupL1 implements Serializable {
    public String name;
    public ArrayList<Group> groups;
}
