package com.dalvovex.ir_sgh.utils;

/**
 * Has no fields or methods. Only the type itself carries meaning.
 */
public class QuarterItemClicked {
}
