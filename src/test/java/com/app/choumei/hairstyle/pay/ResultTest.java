/*
 * Parses pay answers of the form resultStatus={…};memo={…};result={…} and checks that resultStatus
 * is read out, or is null when absent or unclosed.
 */
package com.app.choumei.hairstyle.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ResultTest {

	@Test
	public void readsTheThreeCodesThePayHandlerBranchesOn() {
		assertEquals("9000", new Result("resultStatus={9000};memo={};"
				+ "result={partner=\"2088\"&success=\"true\"&sign=\"a{b}c==\"}").resultStatus);
		assertEquals("6001", new Result("resultStatus={6001};memo={用户中途取消};result={}").resultStatus);
		assertEquals("8000", new Result("resultStatus={8000};memo={正在处理中};result={}").resultStatus);
	}

	@Test
	public void answerWithoutStatusGivesNoCode() {
		assertNull(new Result(null).resultStatus);
		assertNull(new Result("memo={系统繁忙}").resultStatus);
		// An unclosed brace gives null rather than a partial code.
		assertNull(new Result("resultStatus={9000").resultStatus);
	}
}
