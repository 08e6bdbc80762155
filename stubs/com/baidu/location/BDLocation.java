// Stand-in for the Baidu location SDK: a location fix.
package com.baidu.location;

public class BDLocation {
}
