package com.baidu.datacenter.bean;

/**
 * Adds conversion, ctr and cpc. A value of -1 in any of them marks the three as absent.
 */
public class FCConsumeData extends BaseConsumeData {
	protected double conversion = -1;
	protected double ctr = -1;
	protected double cpc = -1;

	/**
	 * The extra three are written only when all are present, with no comma after cpc, e.g.
	 * "12.5,300,7,3.0,0.02,1.5". Otherwise the output matches the base "12.5,300,7,".
	 */
	@Override
	public String getDataBaseString() {
		StringBuffer toReturn = new StringBuffer();
		toReturn.append(cost + ",");
		toReturn.append(impression + ",");
		toReturn.append(click + ",");
		if (hasLast3Values()) {
			toReturn.append(conversion + ",");
			toReturn.append(ctr + ",");
			toReturn.append(cpc);
		}
		return toReturn.toString();
	}

	/**
	 * Types 3 to 5 return conversion, ctr and cpc, with any negative value returned as 0.
	 */
	@Override
	public double getValueByConsumeType(int consumeType) {
		double returnValue = 0.0;
		switch (consumeType) {
		case 0:
			returnValue = this.cost;
			break;
		case 1:
			returnValue = this.impression;
			break;
		case 2:
			returnValue = this.click;
			break;
		case 3:
			returnValue = this.conversion < 0 ? 0 : this.conversion;
			break;
		case 4:
			returnValue = this.ctr < 0 ? 0 : this.ctr;
			break;
		case 5:
			returnValue = this.cpc < 0 ? 0 : this.cpc;
			break;
		default:
			break;
		}

		return returnValue;
	}

	@Override
	public void addByAnother(BaseConsumeData another) {
		if (another != null) {
			impression += another.getImpression();
			click += another.getClick();
			cost += another.getCost();
		}

		// If this side lacks the three values, all three are reset to 0 first, so a -1 is never
		// added in. Any single one already set is lost. The other side's values are added only if
		// it has all three. ctr and cpc are worked out from the summed clicks, impressions and cost.
		if (another instanceof FCConsumeData) {
			if (!hasLast3Values()) {
				this.conversion = 0.0;
				this.ctr = 0.0;
				this.cpc = 0.0;
			}
			FCConsumeData fcConsumeData = (FCConsumeData) another;
			if (fcConsumeData.hasLast3Values()) {
				this.conversion += fcConsumeData.getConversion();
				this.ctr = impression == 0 ? 0 : (double) click / impression;
				this.cpc = click == 0 ? 0 : cost / click;
			}
		}
	}

	/**
	 * True only when none of the three is negative, so a partial set counts as absent.
	 */
	public boolean hasLast3Values() {
		return !(conversion < 0) && !(ctr < 0) && !(cpc < 0);
	}

	@Override
	public long getImpression() {
		return impression;
	}

	@Override
	public void setImpression(long impression) {
		this.impression = impression;
	}

	@Override
	public long getClick() {
		return click;
	}

	@Override
	public void setClick(long click) {
		this.click = click;
	}

	@Override
	public double getCost() {
		return cost;
	}

	@Override
	public void setCost(double cost) {
		this.cost = cost;
	}

	public double getConversion() {
		return conversion;
	}

	public void setConversion(double conversion) {
		this.conversion = conversion;
	}

	public double getCtr() {
		return ctr;
	}

	public void setCtr(double ctr) {
		this.ctr = ctr;
	}

	public double getCpc() {
		return cpc;
	}

	public void setCpc(double cpc) {
		this.cpc = cpc;
	}
}
