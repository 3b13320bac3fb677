/*
 * Call control requests: the requests check readiness, register a task for their command pair, act
 * through CallMgrInterfaceConvert and report the outcome through handleResult.
 */
package cn.talnerex.phonewo.service.push.command;

import com.pcp.callconvert.CallMgrInterfaceConvert;
import com.pcp.jni.CallUnit;

import java.util.ArrayList;
import java.util.List;

public class CallCommand extends BaseCommand {

	public static final boolean callOutUser(int callId, int to) {

		List<Integer> toList = new ArrayList<Integer>();
		toList.add(to);

		// A single callee becomes a one-element list so both entry points share one path.
		return callOutUsers(callId, toList);
	}

	public static final boolean callOutUsers(int callId, List<Integer> toList) {

		int result = -1;

		// A null or empty list leaves result at -1, so handleResult sends a failure reply and
		// returns false without calling out.
		if (toList != null && !toList.isEmpty()) {
			if (!isReady()) {
				result = -1001;
			} else {
				try {
					sendRequest(3000053, 3000054);
					CallMgrInterfaceConvert.getInstance().callOut(callId, toCallUnits(toList));
					// Success is recorded as soon as callOut returns without throwing; an
					// exception leaves -1, so the task is removed and failure is replied.
					result = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return handleResult(result, 3000053, 3000054);
	}
	
	public static final boolean hangUp() {
		int result = -1;
		
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000055, 3000056);
				CallMgrInterfaceConvert.getInstance().callHangUp();
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000055,
				3000056);
	}
	
	public static final boolean answer() {
		int result = -1;
		
		if (!isReady()) {
			result = -1001;
		} else {
			try {
				sendRequest(3000057, 3000058);
				CallMgrInterfaceConvert.getInstance().callAnswer();
				result = 0;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return handleResult(result, 3000057,
				3000058);
	}

	/**
	 * Builds one CallUnit per id, in list order, each carrying only the user id.
	 */
	private static final List<CallUnit> toCallUnits(List<Integer> toList) {

		List<CallUnit> units = new ArrayList<CallUnit>();
		CallUnit unit;
		int len = toList.size();
		for (int i = 0; i < len; i++) {
			unit = new CallUnit();
			unit.setUserID(toList.get(i));
			units.add(unit);
		}

		return units;
	}
}
