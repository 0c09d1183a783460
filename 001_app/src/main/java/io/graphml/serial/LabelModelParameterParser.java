/*
 * Parses the parameter of a "custom" label model for table column and row labels.
 * isCustomLabelModel checks the parent's modelName attribute and, if a LabelModel child exists,
 * lets R scan it and set a flag. F obtains the state from modelFactory.F_12(), and l fills it: Fm
 * walks the parent collecting names and nodes, then the column or row is found by id through the
 * FW in the context. The offset and a position-based parameter are stored on the state, and each
 * missing attribute, column or row raises IllegalArgumentException.
 */
package io.graphml.serial;

import F.N.JW;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Parses the parameters of custom label models for table column and row labels.
 */
final class LabelModelParameterParser extends F4{
	private final F.N.F.J modelFactory;
	
	/**
	 * Returns false when modelName is absent or not "custom", or when no LabelModel child exists;
	 * otherwise the answer is whatever R writes into ret[0].
	 */
	static boolean isCustomLabelModel(Node parentElement){
		Node modelName = parentElement.getAttributes().getNamedItem("modelName");
		if  (modelName == null || !"custom".equals(modelName.getNodeValue())) {
			return false;
		}
		Node model = F.Y.F.N.L.F(parentElement, "LabelModel", "http://www.yworks.com/xml/graphml");
		if (model != null) {
			// A one-element array lets R, which cannot assign this local, hand back its result.
			final boolean[] ret = {false};
			F6.Y(model, new R(ret));
			return ret[0];
		}
		return false;
	}
	
	LabelModelParameterParser(F.N.F.J labelModelFactory) {
		this.modelFactory = labelModelFactory;
	}
	
	protected JW F(F.Y.F.N.Z context, Node element) {
		return modelFactory.F_12();
	}

	protected void l(F.Y.F.N.Z context, Node parentElement, JW state) {
		// Fm gets both arrays and may overwrite them; if values stay as written, "ParameterName"
		// does not start with "ModelName" and the check below throws.
		final String[] values = {"ModelName","ParameterName"};
		final Node[] paramNodes = {null,null};
		F6.Y(parentElement, new Fm(this, values, paramNodes));
		
		// The parameter name must begin with the model name, e.g. model "ModelA" with parameter
		// "ModelAParam" passes, while "OtherParam" throws.
		if(!values[1].startsWith(values[0])) {
			throw new IllegalArgumentException("Model parameter not applicable for label model.");
		}
		
		// The offset comes from the first collected node, while id, inside and the position come
		// from the second.
		Node offsetNode = paramNodes[0].getAttributes().getNamedItem("offset");
		if (offsetNode != null) {
			// Non-numeric text throws NumberFormatException, itself an IllegalArgumentException.
			double offset = Double.parseDouble(offsetNode.getNodeValue());
			NamedNodeMap nodeMap = paramNodes[1].getAttributes();
			Node idNode = nodeMap.getNamedItem("id");
			if (idNode != null) {
				String idStr = idNode.getNodeValue();
				Node insideNode = nodeMap.getNamedItem("inside");
				if (insideNode != null) {
					// Boolean.valueOf gives true only for "true" in any case; any other text, such
					// as "yes", gives false.
					boolean inside = Boolean.valueOf(insideNode.getNodeValue()).booleanValue();
					// Model names starting with "Column" take the column path using
					// verticalPosition and k; every other name is treated as a row, using
					// horizontalPosition and j.
					if (values[0].startsWith("Column")) {
						F.N.F.a column = ((FW) context.F(FW.class)).F(idStr);
						if (column != null) {
							Node verticalPosNode = nodeMap.getNamedItem("verticalPosition");
							if (verticalPosNode != null) {
								double verticalPos = Double.parseDouble(verticalPosNode.getNodeValue());
								state.F(new F.N.F.k(offset), F.N.F.k.F(column, inside, verticalPos));
							} else {
								throw new IllegalArgumentException("Missing \"verticalPosition\" attribute for node " + values[1] + ".");
							}
						} else {
							throw new IllegalArgumentException("Missing column for label (column id: " + idStr + ").");
						}
					} else {
						F.N.F.FB row = ((FW) context.F(FW.class)).F_4(idStr);
						if (row != null) {
							Node horizontalPosNode = nodeMap.getNamedItem("horizontalPosition");
							if (horizontalPosNode != null) {
								double horizontalPos = Double.parseDouble(horizontalPosNode.getNodeValue());
								state.F(new F.N.F.j(offset), F.N.F.j.F(row, inside, horizontalPos));
							} else {
								throw new IllegalArgumentException("Missing \"horizontalPosition\" attribute for node " + values[1] + ".");
							}
						} else {
							throw new IllegalArgumentException("Missing row for label (row id: " + idStr + ").");
						}
					}
				} else {
					throw new IllegalArgumentException("Missing \"inside\" attribute for node " + values[1] + ".");
				}
			} else {
				throw new IllegalArgumentException("Missing \"id\" attribute for node " + values[1] + ".");
			}
		} else {
			throw new IllegalArgumentException("Missing \"offset\" attribute for node " + values[0] + ".");
		}
	}
}
